/*
 * Binder client proxy that sends a callback and a request to the remote side and reads back a
 * typed array of results.
 */
package app.ui2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ProxyBase;
import dynamic.Callback;

public final class RemoteComponentProxy extends ProxyBase {
    public final ResultItem[] fetchTypedArray(Callback callback, RequestData requestData) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        int flags = ParcelCodec.flags;
        obtainParcel.writeStrongBinder(callback);
        // The 1 marks that a request object follows, ahead of its parcelled fields.
        obtainParcel.writeInt(1);
        requestData.writeToParcel(obtainParcel, 0);
        // Transaction code 1 selects the remote method, and the reply is recycled only after the
        // array has been read out of it.
        Parcel transact = transact(obtainParcel, 1);
        ResultItem[] resultItemArr = (ResultItem[]) transact.createTypedArray(ResultItem.CREATOR);
        transact.recycle();
        return resultItemArr;
    }

    public RemoteComponentProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
