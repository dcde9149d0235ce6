// Stand-in lock device for tests: the RFCOMM socket that reaches a stand-in classic or gear lock.
package device.lock;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Connects the app's Bluetooth sockets to the {@link RfcommLock} at the remote address, if it is on.
 * Robolectric's own socket shadow has no peer to connect to. Use it with
 * {@code @Config(shadows = LockSocketShadow.class)}.
 */
@Implements(BluetoothSocket.class)
public class LockSocketShadow extends ShadowBluetoothSocket {
    @RealObject
    private BluetoothSocket mSocket;
    private volatile RfcommLock.Line mLine;

    @Implementation
    @Override
    protected void connect() throws IOException {
        RfcommLock lock = RfcommLock.at(mSocket.getRemoteDevice().getAddress());
        if (lock == null || !lock.isOn()) {
            throw new IOException("read failed, socket might closed or timeout");
        }
        mLine = lock.accept();
    }

    @Implementation
    @Override
    protected InputStream getInputStream() {
        return mLine != null ? mLine.toApp.in : super.getInputStream();
    }

    @Implementation
    @Override
    protected OutputStream getOutputStream() {
        return mLine != null ? mLine.fromApp.out : super.getOutputStream();
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        return mLine != null && mLine.isOpen();
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        if (mLine != null) {
            mLine.close();
        }
        super.close();
    }
}
