/*
 * Opens a Bluetooth RFCOMM socket to a lock by address and exposes it as data streams for Command
 * requests and replies. Each constructor connects at once: open, openUpgrade or
 * openUpgradeAfterFail starts a worker thread that retries about once a second until half the
 * connection timeout has passed, then notifies the caller, which waits on this object for up to
 * the full timeout. The worker reports through the shared connection and connectionEx fields. The
 * caller then throws the last failure, throws TimedOutException, or wraps the socket streams.
 * close releases everything and nulls the fields, so a reopen starts fresh.
 */
package se.dravavia.utforarapp.managers.bt.lock.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockDataInputStream;
import se.dravavia.utforarapp.managers.bt.commonlock.LockDataOutputStream;
import se.dravavia.utforarapp.managers.bt.commonlock.TimedOutException;
import se.dravavia.utforarapp.managers.bt.lock.commands.Command;

import timber.log.Timber;

public class AndroidBluetoothLockConnection extends LockConnection {
    
    /**
     * Handed to LockDataInputStream for every input stream this class creates.
     */
    public static final int DEFAULT_READ_TIMEOUT = 45000;
    /**
     * In milliseconds: the caller waits this long, and the worker starts new attempts only during
     * the first half.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 60000;
    private String address;
    private DataInputStream is;

    private BluetoothSocket connection;
    private DataOutputStream os;
    private int readTimeout;
    private int connectionTimeout;
    /**
     * Last connect failure seen by the worker, cleared on success; the opening thread reads it
     * after its wait.
     */
    public IOException connectionEx;
    private Thread connectionThread;

    public AndroidBluetoothLockConnection(String address, boolean isUpgrade) throws IOException {
        this(address, DEFAULT_READ_TIMEOUT, isUpgrade);
    }
    
    public AndroidBluetoothLockConnection(String address, int readTimeout, boolean isUpgrade) throws IOException {
        this(address, readTimeout, DEFAULT_CONNECTION_TIMEOUT, isUpgrade);
    }

    /**
     * isUpgrade picks openUpgrade instead of open; the constructor does not return until that call
     * returns or throws.
     */
    public AndroidBluetoothLockConnection(String address, int readTimeout, int connectionTimeout, boolean isUpgrade) throws IOException {
        super();
        this.address = address;
        this.readTimeout = readTimeout;
        this.connectionTimeout = connectionTimeout;
        if (isUpgrade) {
            openUpgrade();
        } else {
            open();
        }
    }

    @Override
    public void writeRequest(Command r) throws IOException {
        r.writeToStream(os);
        os.flush();
    }

    @Override
    public DataInputStream inputStream() {
        return is;
    }

    /**
     * Each resource is closed in its own try, so a failure on one still lets the rest close. The
     * fields are nulled afterwards so that open sees connection == null and builds a new socket.
     * The open worker also calls this after each failed attempt.
     */
    public void close() {
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if(connection != null){
                connection.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(connectionThread != null){
            try {
                connectionThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connection = null;
        is = null;
        os = null;
        connectionThread = null;
        Timber.i("Closed Bluetooth connection.");
    }

    @Override
    public void reopen() throws IOException {
        open();
    }

    @Override
    public void reopenUpgrade() throws IOException {
        openUpgrade();
    }

    private void open() throws IOException {
        if (connection != null) {
            Timber.i("Connection already exists, closing this first.");
            close();
        }
        // The worker makes the blocking connect calls, so the caller can bound its own wait with
        // wait(connectionTimeout).
        connectionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare may run only once per thread; a new thread is made on every open.
                Looper.prepare();
                // Example: with the default 60000 ms, attempts start only within the first 30000
                // ms, which leaves the caller's wait room for the last connect call to finish.
                long timeoutTime = System.currentTimeMillis() + connectionTimeout / 2;

                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

                // Counts NullPointerExceptions so that repeated ones end the retries.
                int i = 0;
                while (timeoutTime > System.currentTimeMillis()) {
                    BluetoothDevice btDevice = null;
                    try {
                        Timber.i("Opening BT connection... %s", address);

                        btDevice = btAdapter.getRemoteDevice(address);

                        // A socket from an earlier pass is reused; after a failure close nulls it,
                        // so the next pass builds a new one.
                        if (connection == null) {
                            Timber.i("enter here open conncetion");
                            // Insecure RFCOMM socket to the standard Serial Port Profile UUID;
                            // insecure means that no authenticated link key is required.
                            connection = btDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        }

                        if (connection == null) {
                            throw new IOException("Socket is null!");
                        } else {
                            Timber.i("try to Opened BT-connection.");

                            // A running device scan slows connection setup, so it is stopped
                            // before each connect.
                            btAdapter.cancelDiscovery();

                            connection.connect();
                            Timber.i("Opened BT-connection.");
                            // Success clears the failures of earlier attempts so that the caller
                            // does not throw them; control then reaches the break below.
                            connectionEx = null;
                        }
                    } catch (IOException ex) {
                        connectionEx = ex;
                        Timber.i(ex,"enter here this is a test");

                        try {
                            // Tears down the failed socket and its streams, then pauses a second
                            // before the next attempt.
                            AndroidBluetoothLockConnection.this.close();
                            Thread.sleep(1000);
                            continue;
                        } catch (InterruptedException e) {
                            continue;
                        }
                    }catch (NullPointerException mullPointerException){
                        Timber.i("nullpointer exception");
                        try {
                            // Trace: i goes from 0 to 1 on the first NPE and from 1 to 2 on the
                            // second; the third finds i == 2, records a "Socket is null" failure
                            // and stops.
                            if(i++ == 2){
                                connectionEx = new IOException("Socket is null!");
                                break;
                            }else{
                                AndroidBluetoothLockConnection.this.close();
                                Thread.sleep(1000);
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }

                    // Reached only after connect has returned without an exception.
                    break;
                }

                // Wakes the caller whether the loop ended by success, by the NPE limit or by the
                // deadline.
                synchronized (AndroidBluetoothLockConnection.this) {
                    AndroidBluetoothLockConnection.this.notify();
                }
            }
        });

        // The worker is started while this thread holds the monitor, so its notify cannot run
        // until wait has released it and the wake-up cannot be missed.
        synchronized (this) {
            connectionThread.start();

            try {
                // Returns on notify or after connectionTimeout ms; an interrupt is ignored and
                // falls through to the checks below.
                AndroidBluetoothLockConnection.this.wait(connectionTimeout);
            } catch (InterruptedException ee) {
            }
        }
        // A recorded failure is thrown even when a socket object exists.
        if (connectionEx != null) {
            Timber.i("connectionEx... %s",connectionEx.getMessage());
            throw connectionEx;
        } else if (connection == null) {
            Timber.i("connection...%s", "null");
            if (connectionThread != null) {
                connectionThread.interrupt();
            }

            throw new TimedOutException();
        } else {
            is = new DataInputStream(new LockDataInputStream(connection.getInputStream(), readTimeout));
            os = new DataOutputStream(new LockDataOutputStream(connection.getOutputStream()));
        }


        Timber.i("Finished opening lock connection.");
    }
    /**
     * Connect routine used for upgrades. Unlike open, each attempt creates a fresh socket, a
     * failure closes only the socket rather than calling close(), there is no NPE limit, and any
     * non-IO exception from discovery cancel or connect is turned into an IOException and retried.
     */
    private void openUpgrade() throws IOException {
        if (connection != null) {
            Timber.i("Connection already exists, closing this first.");
            close();
        }
        connectionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                long timeoutTime = System.currentTimeMillis() + connectionTimeout / 2;

                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

                while (timeoutTime > System.currentTimeMillis()) {
                    BluetoothDevice btDevice = null;
                    try {
                        Timber.i("Opening BT connection... %s",address);

                        btDevice = btAdapter.getRemoteDevice(address);

                        connection = btDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        if (connection == null) {
                            throw new IOException("Socket is null!");
                        } else {
                            try {
                                Timber.i("connection.connect().");
                                btAdapter.cancelDiscovery();
                                connection.connect();
                                Timber.i("Opened BT-connection.");
                                connectionEx = null;
                            } catch (Exception ef) {
                                throw ef instanceof IOException ? (IOException) ef : new IOException(ef);
                            }
                        }
                    } catch (IOException ex) {connectionEx = ex;
                        Timber.i(ex.getMessage());
                        if (connection != null) {
                            try {
                                // Close errors are ignored, because the next attempt replaces the
                                // socket anyway.
                                connection.close();
                            } catch (IOException ce) {
                            }
                        }

                        try {
                            Thread.sleep(1000);
                            continue;
                        } catch (InterruptedException e) {
                            continue;
                        }
                    }

                    break;
                }

                synchronized (AndroidBluetoothLockConnection.this) {
                    AndroidBluetoothLockConnection.this.notify();
                }
            }
        });

        synchronized (this) {
            connectionThread.start();

            try {
                AndroidBluetoothLockConnection.this.wait(connectionTimeout);
            } catch (InterruptedException e) {
            }
        }
        if (connectionEx != null) {
            throw connectionEx;
        } else if (connection == null) {
            connectionThread.interrupt();
            throw new TimedOutException();
        } else {
            is = new DataInputStream(new LockDataInputStream(connection.getInputStream(), readTimeout));
            os = new DataOutputStream(new LockDataOutputStream(connection.getOutputStream()));
        }



        Timber.i("Finished opening lock connection.");
    }
    /**
     * Same as openUpgrade, except that it first switches the Bluetooth adapter off and on again.
     */
    private void openUpgradeAfterFail() throws IOException {
        if (connection != null) {
            Timber.i("Connection already exists, closing this first.");
            close();
        }
        connectionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The deadline is set before the adapter restart, so the two 5000 ms sleeps count
                // against it: with the default 60000 ms, about 20000 ms of the 30000 ms window is
                // left for attempts.
                long timeoutTime = System.currentTimeMillis() + connectionTimeout / 2;

                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                try {
                    // disable and enable only start the change; the fixed sleeps give the adapter
                    // time to go down and come back up.
                    btAdapter.disable();
                    Thread.sleep(5000);
                    btAdapter.enable();
                    Thread.sleep(5000);
                } catch (InterruptedException ec) {
                }

                while (timeoutTime > System.currentTimeMillis()) {
                    BluetoothDevice btDevice = null;
                    try {
                        Timber.i("Opening BT connection... %s",address);

                        btDevice = btAdapter.getRemoteDevice(address);

                        connection = btDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        if (connection == null) {
                            throw new IOException("Socket is null!");
                        } else {
                            Timber.i("set up connection.");

                            btAdapter.cancelDiscovery();
                            connection.connect();
                            Timber.i("Opened BT-connection.");
                            connectionEx = null;
                        }
                    } catch (IOException ex) {connectionEx = ex;
                        Timber.i(ex.getMessage());
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (IOException ce) {
                            }
                        }

                        try {
                            Thread.sleep(1000);
                            continue;
                        } catch (InterruptedException e) {
                            continue;
                        }
                    }

                    break;
                }

                synchronized (AndroidBluetoothLockConnection.this) {
                    AndroidBluetoothLockConnection.this.notify();
                }
            }
        });

        synchronized (this) {
            connectionThread.start();

            try {
                AndroidBluetoothLockConnection.this.wait(connectionTimeout);
            } catch (InterruptedException e) {
            }
        }
        if (connectionEx != null) {
            throw connectionEx;
        } else if (connection == null) {
            connectionThread.interrupt();
            throw new TimedOutException();
        } else {
            is = new DataInputStream(new LockDataInputStream(connection.getInputStream(), readTimeout));
            os = new DataOutputStream(new LockDataOutputStream(connection.getOutputStream()));
        }



        Timber.i("Finished opening lock connection.");
    }
    
    /**
     * Public entry for the connect that restarts the adapter; it uses this object's address and
     * timeouts.
     */
    public void reopenUpgradeAfterFail() throws IOException {
        openUpgradeAfterFail();
    }
}
