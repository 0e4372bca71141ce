// Stand-in: the built-in receipt printer's service interface (AIDL interface
// woyou.aidlservice.jiuiv5.IWoyouService). It replaces the vendor's AIDL file, which no registry
// serves; written by hand in the AIDL-generated form (Stub, asInterface, Proxy over transact) with
// only the calls com.selrenia.domain.print.sunmi.AidlUtil makes. Transaction codes follow the
// declaration order below, which is this stand-in's own.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWoyouService extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
        static final int TRANSACTION_printerInit = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_lineWrap = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendRAWData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setAlignment = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setFontSize = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_printText = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_printColumnsText = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWoyouService) {
                return (IWoyouService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_printerInit || code > TRANSACTION_printBitmap) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_printerInit:
                    printerInit(readCallback(data));
                    break;
                case TRANSACTION_lineWrap: {
                    int n = data.readInt();
                    lineWrap(n, readCallback(data));
                    break;
                }
                case TRANSACTION_sendRAWData: {
                    byte[] bytes = data.createByteArray();
                    sendRAWData(bytes, readCallback(data));
                    break;
                }
                case TRANSACTION_setAlignment: {
                    int alignment = data.readInt();
                    setAlignment(alignment, readCallback(data));
                    break;
                }
                case TRANSACTION_setFontSize: {
                    float fontsize = data.readFloat();
                    setFontSize(fontsize, readCallback(data));
                    break;
                }
                case TRANSACTION_printText: {
                    String text = data.readString();
                    printText(text, readCallback(data));
                    break;
                }
                case TRANSACTION_printColumnsText: {
                    String[] texts = data.createStringArray();
                    int[] widths = data.createIntArray();
                    int[] aligns = data.createIntArray();
                    printColumnsText(texts, widths, aligns, readCallback(data));
                    break;
                }
                case TRANSACTION_printBitmap: {
                    Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    printBitmap(bitmap, readCallback(data));
                    break;
                }
            }
            reply.writeNoException();
            return true;
        }

        private static ICallback readCallback(Parcel data) {
            return ICallback.Stub.asInterface(data.readStrongBinder());
        }

        private static class Proxy implements IWoyouService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void call(int code, Parcel data, ICallback callback) throws RemoteException {
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printerInit(ICallback callback) throws RemoteException {
                call(TRANSACTION_printerInit, obtain(), callback);
            }

            @Override
            public void lineWrap(int n, ICallback callback) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(n);
                call(TRANSACTION_lineWrap, data, callback);
            }

            @Override
            public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
                Parcel parcel = obtain();
                parcel.writeByteArray(data);
                call(TRANSACTION_sendRAWData, parcel, callback);
            }

            @Override
            public void setAlignment(int alignment, ICallback callback) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(alignment);
                call(TRANSACTION_setAlignment, data, callback);
            }

            @Override
            public void setFontSize(float fontsize, ICallback callback) throws RemoteException {
                Parcel data = obtain();
                data.writeFloat(fontsize);
                call(TRANSACTION_setFontSize, data, callback);
            }

            @Override
            public void printText(String text, ICallback callback) throws RemoteException {
                Parcel data = obtain();
                data.writeString(text);
                call(TRANSACTION_printText, data, callback);
            }

            @Override
            public void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException {
                Parcel data = obtain();
                data.writeStringArray(texts);
                data.writeIntArray(widths);
                data.writeIntArray(aligns);
                call(TRANSACTION_printColumnsText, data, callback);
            }

            @Override
            public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
                Parcel data = obtain();
                if (bitmap != null) {
                    data.writeInt(1);
                    bitmap.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_printBitmap, data, callback);
            }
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
