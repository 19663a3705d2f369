/*
 * Client-side proxy that sends a detect request through BaseProxy and wraps the binder it gets
 * back. detect writes the wrapper, then the state parcel, runs transaction 1 and turns the reply
 * binder into a RemoteComponentProxy.
 */
package app.ui2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import ipc.BaseProxy;
import wrapper.ObjectWrapper;

public final class BarcodeDetectorProxy extends BaseProxy implements ItemFormatter {

  public BarcodeDetectorProxy(IBinder iBinder, String str, int i) {
      super(iBinder, str, i);
  }

  public final RemoteComponentProxy detect(ObjectWrapper objectWrapper, ParcelableState parcelableState) throws RemoteException {
    Parcel data = obtainData();
    int marker = InventoryLine.MARKER;
    data.writeStrongBinder(objectWrapper);
    // The 1 marks that a non-null parcelable follows, so parcelableState must be written right
    // after it.
    data.writeInt(1);
    parcelableState.writeToParcel(data, 0);
    Parcel reply = transactAndReply(data, 1);
    IBinder strongBinder = reply.readStrongBinder();
    RemoteComponentProxy remoteComponentProxy = null;
    // A null reply binder leaves the result null.
    if (strongBinder != null) {
      IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
      // queryLocalInterface returns an object only when the binder is in this process, and that
      // object is reused; otherwise a new proxy is built with the descriptor and flag 2.
      remoteComponentProxy = localInterface instanceof RemoteComponentProxy ? (RemoteComponentProxy) localInterface : new RemoteComponentProxy(strongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 2);
    }
    // The reply is recycled only after the binder has been read from it.
    reply.recycle();
    return remoteComponentProxy;
  }
}
