/*
 * Writes one boxer as an XML fragment: a b element holding the encoded password and win, loss,
 * draw and KO counts, a nested n element with the encoded name and id, and a c element with
 * appearance values, colours turned to names by Colors.getName. The PrintWriter is kept in a
 * static field that println reads, so printBoxer must set it first, and two threads writing at
 * once would share it.
 */
package boxing;

import java.io.PrintWriter;

import net.zenrito.graphics.Colors;

public class BoxerInfoWriter {

    private static PrintWriter printer;

    public static void printBoxer(PrintWriter printer, net.zenrito.logic.BoxerInfo b) {

        // Stored statically so that println can reach the writer.
        BoxerInfoWriter.printer = printer;

        int won = b.won;
        int lost = b.lost;
        int draw = b.draw;
        int ko = b.ko;
        int streak = b.winning_streak;
        // The id and name pass through Encoder.encode before going into quoted attributes; the
        // skin and hair strings and faceName are inserted unchanged.
        String username = Encoder.encode(b.id);
        String password = b.password;

        String name = Encoder.encode(b.name);

        String skinColor = b.color;
        String hairColor = b.hairColor;
        String trunksColor = Colors.getName(b.trunksColor);
        String beltColor   = Colors.getName(b.beltColor);
        String shoesColor  = Colors.getName(b.shoeColor);

        String isPly  = "";
        String isChamp = "";
        System.out.println("IS PLY");
        System.out.println("IS CHAMP");
        // Both parts are empty, so for won 3, lost 1, draw 0 and ko 2 the tag becomes <b
        // password='...' w='3' l='1' d='0' k='2' > with a space before the bracket.
        String flags = isPly + isChamp;

        // write a boxer
        String boxer = "<b password='" + Encoder.encode(b.password) 
        			 + "' w='" + won + "' l='" + lost + "' d='" 
        			 + draw + "' k='" + ko + "' " + flags + ">";
        println(boxer);

        // name
        println("<n n='" + name + "' u='" + username + "'>");
        println("</n>");

        // main boxer info
        println("<c t='" + trunksColor + "' h='" + hairColor 
        			  + "' s='" + skinColor 
        			  + "' f='" + b.faceName 
        			  + "' bc='" + beltColor 
        			  + "' sc='" + shoesColor + "'>");
        println("</c>");

        println("</b>");
    }

    /**
     * Depends on printBoxer having set printer; called before that, it throws
     * NullPointerException.
     */
    public static void println(String str) {
        printer.println(str);
    }
}
