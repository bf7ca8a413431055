package boxing;

import renlavia.RenlaVia;

import pelrivel.PelriVel;

public class TestEnv {

    public static void main(String args[]) throws Exception {
        RenlaVia.main(null);
        Thread.sleep(2000); // RenlaVia binds its ports on threads of its own

        String args2[] = {"localhost","11001","game-server.example","PASSWORD_PLACEHOLDER", "12000"};
        PelriVel.main(args2);
        MainFrame.main(null);
        MainFrame.main(null);

    }
}
