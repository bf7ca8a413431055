package renlavia;

import java.io.PrintWriter;

import net.zenrito.graphics.Colors;
import net.zenrito.logic.BoxerInfo;

/**
 * Boxer info writer
 * 
 */
public class BoxerInfoWriter {

    /**
     * Shared by every call. printBoxer sets it before writing, so println throws a
     * NullPointerException if it runs before any printBoxer.
     */
    private static PrintWriter printer;
    /**
     * Write a boxer
     * @param out the target stream
     * @param b the boxer to write
     */
    public static void printBoxer(PrintWriter out,BoxerInfo b) {
    	printBoxer(false,out,b);
    }
    
    /**
     * Write a boxer with possible isplayer=true tag
     * @param printIsPlayer if isplayer=true should be added
     * @param out the target stream
     * @param b the boxer
     */
    public static synchronized void printBoxer(boolean printIsPlayer,PrintWriter out,BoxerInfo b) {
        printer = out;
        int won = b.won;
        int lost = b.lost;
        int draw = b.draw;
        int ko = b.ko;
        int streak = b.winning_streak;
        
        String username = Encoder.encode(b.id);
        String name = Encoder.encode(b.name);
        String skinColor = b.color;
        String hairColor = b.hairColor;
        // Trunks, belt and shoe colors are stored as values and turned into names through Colors;
        // skin and hair are already strings.
        String trunksColor = Colors.getName(b.trunksColor);
        String beltColor = Colors.getName(b.beltColor);
        String shoeColor = Colors.getName(b.shoeColor);
        String isPly="";
        String isComputer="";
        if (printIsPlayer) {
        	isPly = " isplayer='true' ";
        }
        if (b.isComputer) {
        	isComputer = " iscomputer='true'";
        }
        String flags=isPly+isComputer;
        
        // Only id and name are URL-encoded; numbers and colors are written as they are. For
        // example, won 3 and lost 1 give <b w='3' l='1' ...>.
        String boxer = "<b w='"+won+"' l='"+lost+"' d='"+draw+"' k='"+ko+"'" +
                " ws='"+b.winning_streak+"'"+flags+">";
        println(boxer);
        println("<n n='"+ name +"' u='"+username+"'>");
        println("</n>");
        String colors = "t='"+trunksColor+"' h='"+hairColor+"' s='"+skinColor+"' bc='"+beltColor+"' sc='"+shoeColor+"'";
        println("<c "+colors+" f='"+b.faceName+"' p='"+b.punchingPower+"' e='"+b.energy+"'>");
        println("</c>");
        println("</b>");
        
    }
    
    
    /**
     * Print a string followed by a line break
     * @param str string to print
     */
    public static synchronized void println(String str) {
        printer.println(str);
    }

}
