// Stand-in: the built-in receipt printer's service interface (AIDL interface
// woyou.aidlservice.jiuiv5.IWoyouService). It replaces the vendor's AIDL file, which no registry
// serves; written by hand with the Stub and asInterface that AidlUtil uses and only the calls
// com.selrenia.domain.print.sunmi.AidlUtil makes. The service is bound in-process (PrinterStandInService),
// so no transaction codes or remote proxy are needed.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

public interface IWoyouService extends android.os.IInterface {

    /**
     * No onTransact, unlike generated AIDL stubs, so transactions from other processes are not
     * dispatched.
     */
    abstract class Stub extends android.os.Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder: the stand-in is served in the app's own process. */
        public static IWoyouService asInterface(IBinder obj) {
            // A binder from another process gives null, unlike generated AIDL code, which wraps it
            // in a proxy.
            return obj == null ? null : (IWoyouService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Resets alignment, size and styles and drops unprinted text. */
    void printerInit(ICallback callback) throws RemoteException;

    /** Prints the pending text and feeds until n lines have been advanced. */
    void lineWrap(int n, ICallback callback) throws RemoteException;

    /** ESC/POS bytes passed straight to the print head. */
    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    /** 0 left, 1 centre, 2 right. */
    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontSize(float fontsize, ICallback callback) throws RemoteException;

    /** Adds text to the current line; each "\n" ends a line. */
    void printText(String text, ICallback callback) throws RemoteException;

    /** One row of columns; widths in character cells, aligns 0 left, 1 centre, 2 right. */
    void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;
}
