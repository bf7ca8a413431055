package boxing;

/**
 * Logs a single test client into the "obf" room and keeps sending pings to
 * the server.
 *
 */
public class Test {

    public static void main(String args[]) throws Exception {

        TestServerResponseHandler handler5 = new TestServerResponseHandler(
                "obf", "remotebrain5");
        ServerConnection conn5 = new ServerConnection(handler5, "remotebrain5",
                "brain", "127.0.0.1", 11000);
        handler5.setConn(conn5);
        conn5.login();
        Thread t = new Thread() {
            public void run() {
                try {
                    for (;;) {
                        conn5.sendPing(200);
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                }
            }
        };
        t.start();


    }
}
