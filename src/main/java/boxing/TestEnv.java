package boxing;

import renlavia.RenlaVia;

import pelrivel.PelriVel;

public class TestEnv {

    public static void main(String args[]) throws Exception {
        RenlaVia.main(null);

        String args2[] = {"localhost","11001","game-server.example","PASSWORD_PLACEHOLDER", "12000"};
        PelriVel.main(args2);
        MainFrame.main(null);
        MainFrame.main(null);

    }
}
