// Part of the stand-in server (replaces the FTP host the Disable_Log push names): an Apache FtpServer on a free local port with a temporary home.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Takes the app's log upload (MessageSender.sendLogToServer: login, binary type, change to the
 * folder, passive STOR) into {@link #uploads()}.
 */
public class FtpStandIn implements AutoCloseable {
    public static final String USER = "tes";
    public static final String PASSWORD = "tes-log";
    public static final String FOLDER = "logs";

    private final Path home;
    private final FtpServer server;
    private final FtpServerFactory factory = new FtpServerFactory();

    FtpStandIn() throws IOException {
        home = Files.createTempDirectory("standin-ftp");
        Files.createDirectories(home.resolve(FOLDER));
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(home.toString());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        try {
            factory.getUserManager().save(user);
            server = factory.createServer();
            server.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return factory.getListener("default").getPort();
    }

    /** The folder the uploads land in. */
    public Path uploads() {
        return home.resolve(FOLDER);
    }

    public List<Path> uploaded() throws IOException {
        try (Stream<Path> files = Files.list(uploads())) {
            return files.sorted().collect(Collectors.toList());
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
