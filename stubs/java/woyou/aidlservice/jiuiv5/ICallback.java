// Stand-in: the result callback of the built-in receipt printer's service (AIDL interface
// woyou.aidlservice.jiuiv5.ICallback). It replaces the vendor's AIDL file, which no registry serves;
// written by hand with the Stub the app extends and exactly the three callbacks it implements.
package woyou.aidlservice.jiuiv5;

public interface ICallback extends android.os.IInterface {

    /**
     * Unlike generated AIDL stubs, no onTransact, so calls from other processes never arrive.
     */
    abstract class Stub extends android.os.Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    void onRunResult(boolean isSuccess) throws android.os.RemoteException;

    void onReturnString(String result) throws android.os.RemoteException;

    void onRaiseException(int code, String msg) throws android.os.RemoteException;
}
