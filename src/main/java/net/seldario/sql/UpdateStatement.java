/*
 * Builds the text of an SQL update statement. Fields go in through the addField overloads, keyed
 * by name, and buildSql joins them as name=value pairs after "update <table> set", then appends
 * the stored where text. The table name, fields and where clause can all change between builds, so
 * one instance can produce several statements. toString returns buildSql.
 */
package net.seldario.sql;

import java.util.Enumeration;
import java.util.Hashtable;

public class UpdateStatement{
    String tableName;
    /**
     * Keyed by field name: a repeated name replaces the earlier value, and the Hashtable's order
     * decides the order of the set pairs.
     */
    Hashtable hFields=new Hashtable();
    String where;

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

    /**
     * Keeps the table name and where clause, so only the set pairs need to be added again.
     */
    public void clearFields()
    {
        hFields.clear();
    }

    /**
     * The text is appended exactly as given, so it must include the where keyword itself, as main
     * does. Null leaves the statement without a condition.
     */
    public void setWhereClause(String where)
    {
        this.where=where;
    }
    public UpdateStatement(String tableName)
    {
        this.tableName=tableName;
    }
    public void addField(String fieldName, int value, boolean quotes){
        addField(fieldName, ""+value,quotes);
    }

    public void addField(String fieldName, double value, boolean quotes){
        addField(fieldName, ""+value,quotes);
    }

    public void addField(String fieldName, float value, boolean quotes){
        addField(fieldName, ""+value, quotes);
    }

    public void addField(String fieldName, boolean value, boolean quotes){
        addField(fieldName, ""+value, quotes);
    }

    public void addField(String fieldName, String value, boolean quotes){
        Field field=new Field(fieldName, value, quotes);
        hFields.put(fieldName, field);
    }

    public void setTableName(String tablename){
        tableName=tablename;
    }
    public String buildSql(){
        String sql="update "+tableName+" set ";
        String sets="";

        Enumeration e=hFields.keys();
        int count=hFields.size();
        int c=0;
        while(e.hasMoreElements()){
            String fieldName=(String)e.nextElement();
            Field field=(Field)hFields.get(fieldName);
            // A null value is written unquoted as name=null, which sets the column to SQL NULL.
            if(field.quotes && field.value!=null){
                sets+=field.name+"="+"'"+escape(field.value)+"'";
            }else{
                sets+=field.name+"="+field.value;
            }

            // No comma follows the last pair. With no fields the set part stays empty.
            if(++c<count){
                sets+=",";
            }
        }

        // A space always separates the set list from the where text, even when where is null.
        String ret=sql+sets+" "+(where==null?"":where);
        return ret;
    }

    /**
     * Escapes the same way as the insert builder: each backslash and each single quote is doubled.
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
        UpdateStatement i=new UpdateStatement("boxers");
        i.addField("password", "kajkage", true);
        i.addField("energy", 23, false);
        i.setWhereClause("where username like binary 'sampleuser'");
        System.out.println(i.buildSql());
    }
}
