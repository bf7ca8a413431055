/*
 * Builds the text of an SQL insert statement from fields collected one at a time. Each addField
 * overload turns its value into a string and stores it under the field name. buildSql then walks
 * the stored fields once, writing the column list and the value list side by side, and toString
 * returns the same text.
 */
package net.seldario.sql;

import java.util.Enumeration;
import java.util.Hashtable;

public class InsertStatement{
    String tableName;
    /**
     * Keyed by field name, so adding a name twice keeps only the last value. The Hashtable's own
     * order decides the column order in the output.
     */
    Hashtable hFields=new Hashtable();
    class Field{
        public Field(String name, String value, boolean quotes){
            this.name=name;
            this.value=value;
            this.quotes=quotes;
        }
        String name;
        String value;
        boolean quotes;
    }

    public InsertStatement(String tableName)
    {
        this.tableName=tableName;
    }
    public void addField(String fieldName, int value, boolean quotes){
        addField(fieldName, ""+value, quotes);
    }

    public void addField(String fieldName, double value, boolean quotes){
        addField(fieldName, ""+value, quotes);
    }

    public void addField(String fieldName, float value, boolean quotes){
        addField(fieldName, ""+value, quotes);
    }

    public void addField(String fieldName, boolean value, boolean quotes){
        addField(fieldName, ""+value, quotes);
    }

    /**
     * With quotes set, the value is quoted and escaped at build time. Without it, the text goes in
     * as written, such as a number or an SQL expression.
     */
    public void addField(String fieldName, String value, boolean quotes){
        Field field=new Field(fieldName, value, quotes);
        hFields.put(fieldName, field);
    }

    public String buildSql(){
        String sql="insert into "+tableName+" ";
        String fields="(";
        String values=" values (";

        Enumeration e=hFields.keys();
        int count=hFields.size();
        int c=0;
        while(e.hasMoreElements()){
            String fieldName=(String)e.nextElement();
            Field field=(Field)hFields.get(fieldName);
            // Columns and values are appended in the same pass, so their order matches even though
            // the Hashtable order is unspecified.
            fields+=fieldName;
            // A null value is never quoted: string concatenation writes the bare word null, which
            // SQL reads as NULL.
            if(field.quotes && field.value!=null){
                values+="'"+escape(field.value)+"'";
            }else{
                values+=field.value;
            }

            // A comma follows every field but the last. With no fields the result is "insert into
            // t () values ()".
            if(++c<count){
                fields+=",";
                values+=",";
            }
        }

        fields+=")";
        values+=")";
        String ret=sql+fields+values;
        return ret;
    }

    /**
     * Doubles each backslash and each single quote, so O'Br\ becomes O''Br\\.
     */
    private static String escape(String value){
        if(value==null){
            return null;
        }
        StringBuffer sb=new StringBuffer(value.length());
        for(int i=0; i<value.length(); i++){
            char ch=value.charAt(i);
            if(ch=='\\'){
                sb.append("\\\\");
            }else if(ch=='\''){
                sb.append("''");
            }else{
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public String toString(){
        return buildSql();
    }

    public static void main(String[] args) {
        InsertStatement i=new InsertStatement("boxers");
        i.addField("password", "kajkage", true);
        i.addField("energy", 23, false);
        System.out.println(i.buildSql());
    }
}
