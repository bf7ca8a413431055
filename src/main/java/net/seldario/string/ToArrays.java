/*
 * Splits a delimited string into numbers. StringTokenizer treats every character of del as a
 * separator and skips empty tokens. Each token is trimmed and parsed, and the parsed values are
 * copied into a primitive array sized to the number that parsed.
 */
package net.seldario.string;

import java.util.StringTokenizer;
import java.util.Vector;

public class ToArrays{
    public static float[] toFloatArray(String str, String del){
        StringTokenizer t=new StringTokenizer(str,del);
        Vector result=new Vector();
        while(t.hasMoreElements()){
            String s=(String)t.nextElement();
            s=s.trim();
            try{
                result.addElement(new Float(Float.parseFloat(s)));
            }catch(Exception e){

            }
        }

        float[] f=new float[result.size()];
        for(int i=0; i<result.size(); i++){
            Float fl=(Float)result.elementAt(i);
            f[i]=fl.floatValue();
        }

        return f;
    }

    public static int[] toIntArray(String str, String del){
        StringTokenizer t=new StringTokenizer(str,del);
        Vector result=new Vector();
        while(t.hasMoreElements()){
            String s=(String)t.nextElement();
            s=s.trim();
            try{
                result.addElement(new Integer(Integer.parseInt(s)));
            }catch(Exception e){

            }
        }

        int[] f=new int[result.size()];
        for(int i=0; i<result.size(); i++){
            Integer fl=(Integer)result.elementAt(i);
            f[i]=fl.intValue();
        }

        return f;
    }
}
