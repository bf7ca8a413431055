package pelrivel;

public class GsLog {
	public static void log(int fight_id, Exception ex) {
	}

	public static void log(int fight_id, String message) {
	}

}
