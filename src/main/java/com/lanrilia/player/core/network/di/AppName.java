/*
 * Qualifier picking out the String binding that holds the app name.
 */
package com.lanrilia.player.core.network.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.CLASS)
@Qualifier
public @interface AppName {
}
