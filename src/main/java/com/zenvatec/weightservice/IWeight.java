/*
 * Binder interface for a weighing service with five calls: read a Weight, tare, zero, numeric tare
 * and reset. Stub is the service-side base. Its asInterface hands back a same-process
 * implementation directly or wraps a remote binder in Proxy, and its onTransact decodes each
 * transaction code, calls the matching abstract method and writes the result. Proxy is the client
 * side: it writes the interface token and arguments into a Parcel, calls transact and reads the
 * reply in the same order Stub wrote it.
 */
package com.zenvatec.weightservice;

public interface IWeight extends android.os.IInterface
{
	/** Stub class */
	public static abstract class Stub extends android.os.Binder implements com.zenvatec.weightservice.IWeight
	{
		/**
		 * Every Proxy call writes this as the interface token, and enforceInterface checks it in
		 * onTransact, so both sides must use the same string.
		 */
		private static final java.lang.String DESCRIPTOR = "com.zenvatec.weightservice.IWeight";
		/** Construct the stub at attach it to the interface. */
		public Stub()
		{
			// Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
			// it when caller and service share a process.
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Cast an IBinder object into an com.zenvatec.weightservice.IWeight interface,
		 * generating a proxy if needed.
		 */
		public static com.zenvatec.weightservice.IWeight asInterface(android.os.IBinder obj)
		{
			if ((obj==null)) {
				return null;
			}
			// A local match is returned as is with no Parcel round trip; otherwise calls go
			// through a Proxy over the binder.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof com.zenvatec.weightservice.IWeight))) {
				return ((com.zenvatec.weightservice.IWeight)iin);
			}
			return new com.zenvatec.weightservice.IWeight.Stub.Proxy(obj);
		}
		@Override public android.os.IBinder asBinder()
		{
			return this;
		}
		@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			switch (code)
			{
			case INTERFACE_TRANSACTION:
			{
				// Answers the framework's descriptor query with DESCRIPTOR.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getWeight:
			{
				data.enforceInterface(DESCRIPTOR);
				com.zenvatec.weightservice.Weight _result = this.getWeight();
				reply.writeNoException();
				// A leading int says whether a Weight follows: 1 and then its fields, or 0 for
				// null; Proxy.getWeight reads this flag before creating the object.
				if ((_result!=null)) {
					reply.writeInt(1);
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setTare:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.setTare();
				reply.writeNoException();
				// Booleans travel as an int, 1 for true and 0 for false; the Proxy treats any
				// nonzero value as true.
				reply.writeInt(((_result)?(1):(0)));
				return true;
			}
			case TRANSACTION_setZero:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.setZero();
				reply.writeNoException();
				reply.writeInt(((_result)?(1):(0)));
				return true;
			}
			case TRANSACTION_doNumberTare:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				// Reads the single int argument written by Proxy.doNumberTare; there is no return
				// value, only the no-exception marker.
				_arg0 = data.readInt();
				this.doNumberTare(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_reset:
			{
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.reset();
				reply.writeNoException();
				reply.writeInt(((_result)?(1):(0)));
				return true;
			}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements com.zenvatec.weightservice.IWeight
		{
			/**
			 * Remote binder that every call is sent through.
			 */
			private android.os.IBinder mRemote;
			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			@Override public android.os.IBinder asBinder()
			{
				return mRemote;
			}
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			@Override public com.zenvatec.weightservice.Weight getWeight() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				com.zenvatec.weightservice.Weight _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getWeight, _data, _reply, 0);
					// Rethrows any exception that the service side recorded in the reply before
					// the result is read.
					_reply.readException();
					if ((0!=_reply.readInt())) {
						_result = com.zenvatec.weightservice.Weight.CREATOR.createFromParcel(_reply);
					}
					else {
						_result = null;
					}
				}
				finally {
					// Both Parcels are recycled in finally, so they go back to the pool even when
					// transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override public boolean setTare() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_setTare, _data, _reply, 0);
					_reply.readException();
					_result = (0!=_reply.readInt());
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override public boolean setZero() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_setZero, _data, _reply, 0);
					_reply.readException();
					_result = (0!=_reply.readInt());
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override public void doNumberTare(int numbertare) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The argument follows the interface token, the order onTransact reads them
					// in.
					_data.writeInt(numbertare);
					mRemote.transact(Stub.TRANSACTION_doNumberTare, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override public boolean reset() throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
					_reply.readException();
					_result = (0!=_reply.readInt());
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's position, from 0 to 4; Proxy and
		 * onTransact both use these constants, so both sides must agree on them.
		 */
		static final int TRANSACTION_getWeight = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_setTare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_setZero = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_doNumberTare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	}
	public com.zenvatec.weightservice.Weight getWeight() throws android.os.RemoteException;
	public boolean setTare() throws android.os.RemoteException;
	public boolean setZero() throws android.os.RemoteException;
	public void doNumberTare(int numbertare) throws android.os.RemoteException;
	public boolean reset() throws android.os.RemoteException;
}
