/*
 * Binder interface for posting a notification through another process's binder. RemoteProxy packs
 * the descriptor, package name, id, tag and an optional notification into one parcel and sends it
 * on the remote binder without a reply parcel.
 */
package app.notification;

public interface NotificationSideChannel extends android.os.IInterface {

    /**
     * Built by turning each '$' into '.'; both sides of the transaction must write and check this
     * same descriptor string.
     */
    static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$','.');

    public void postNotification(java.lang.String packageName, int id, java.lang.String tag, android.app.Notification notification) throws android.os.RemoteException;

    static abstract class BinderBase extends android.os.Binder implements NotificationSideChannel {

        public static final int NO_FLAGS = 0;

        public static final class RemoteProxy implements NotificationSideChannel {
            /**
             * Must be set before any call, since asBinder and postNotification use it without a
             * null check.
             */
            public android.os.IBinder remote;

            @Override
            public final android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public final void postNotification(java.lang.String packageName, int id, java.lang.String tag, android.app.Notification notification) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    // A 1 or 0 flag tells the reader whether notification data follows, which lets
                    // a null notification be sent.
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, NO_FLAGS);
                    } else {
                        data.writeInt(0);
                    }
                    // transaction code 1, sent as a one-way call
                    remote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even when transact
                    // throws a RemoteException.
                    data.recycle();
                }
            }
        }


    }

}
