/*
 * A runtime-retained qualifier that tells CoroutineDispatcher bindings apart by a DispatcherType
 * value.
 */
package com.lanrilia.player.core.common.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Dispatcher {
  DispatcherType type();
}
