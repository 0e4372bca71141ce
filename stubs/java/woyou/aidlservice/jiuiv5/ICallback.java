// Stand-in: the result callback of the built-in receipt printer's service (AIDL interface
// woyou.aidlservice.jiuiv5.ICallback). It replaces the vendor's AIDL file, which no registry serves;
// written by hand in the AIDL-generated form with exactly the three callbacks the app implements.
package woyou.aidlservice.jiuiv5;

public interface ICallback extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";
        static final int TRANSACTION_onRunResult = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onReturnString = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRaiseException = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallback) {
                return (ICallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRunResult:
                    data.enforceInterface(DESCRIPTOR);
                    this.onRunResult(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReturnString:
                    data.enforceInterface(DESCRIPTOR);
                    this.onReturnString(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRaiseException: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    this.onRaiseException(arg0, data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, android.os.Parcel data) throws android.os.RemoteException {
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private android.os.Parcel obtain() {
                android.os.Parcel data = android.os.Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onRunResult(boolean isSuccess) throws android.os.RemoteException {
                android.os.Parcel data = obtain();
                data.writeInt(isSuccess ? 1 : 0);
                call(TRANSACTION_onRunResult, data);
            }

            @Override
            public void onReturnString(String result) throws android.os.RemoteException {
                android.os.Parcel data = obtain();
                data.writeString(result);
                call(TRANSACTION_onReturnString, data);
            }

            @Override
            public void onRaiseException(int code, String msg) throws android.os.RemoteException {
                android.os.Parcel data = obtain();
                data.writeInt(code);
                data.writeString(msg);
                call(TRANSACTION_onRaiseException, data);
            }
        }
    }

    void onRunResult(boolean isSuccess) throws android.os.RemoteException;

    void onReturnString(String result) throws android.os.RemoteException;

    void onRaiseException(int code, String msg) throws android.os.RemoteException;
}
