/*
 * Keeps a set of bit flags, each registered with a key and a value, plus a current flag word built
 * from them. setFlag fills several lookup tables at once. processSelected and processDeselected
 * set or clear the bits registered under a key, and getSelectedFlags and getSelectedValues test
 * each registered flag against the current word. The two result collections are fields reused on
 * every call, so a result a caller still holds is cleared and refilled by the next call.
 */
package net.seldario.ui;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import net.seldario.abstractmodels.keyvaluemodel.DefaultKeyValueModel;

public class InputFlagGetter implements IInputFlagGetter{
    /**
     * Bitwise OR of the flags of the selected keys; starts at 0.
     */
    int current_flag;
    // key-value
    DefaultKeyValueModel flags=new DefaultKeyValueModel();
    // key-object
    private Hashtable values = new Hashtable();
    // possible flags
    private Vector possibleFlags = new Vector();
    // flag-object
    private Hashtable flagValues=new Hashtable();
    // strings
    private Vector selectedFlags=new Vector();
    // Objects
    private Vector selectedValues=new Vector();
    // endvalues
    private Hashtable endValues=new Hashtable();
    
    /**
     *
     * @return The keys
     */
    public Enumeration getKeys(){
        return values.keys();
    }
    /**
     * Each call appends the flag to possibleFlags even if it is already there, so registering a
     * flag twice makes getSelectedValues report its value twice. The key is stored in the flag
     * model by its string form, so keys with equal strings map to the same entry.
     */
    public void setFlag(Object key, int flag, Object value){
        possibleFlags.addElement(new Integer(flag));
        if(key!=null){
            flags.setValue(""+key, new Integer(flag));
            if(value!=null){
                values.put(key, value);
            }
        }
        
        if(value!=null){
            flagValues.put(new Integer(flag), value);
        }
        
        if(value!=null){
            endValues.put(value, new Integer(flag));
        }
        
    }
    public Iterator getFlag(Object key){
        Collection col=flags.getValues(""+key);
        if(col!=null){
            return col.iterator();
        }
        return null;
    }
    
    public Integer getFlagValue(Object key){
        return (Integer)flagValues.get(key);
    }
    
    /**
     * The value must have been registered through setFlag. Otherwise the lookup yields null and
     * intValue throws NullPointerException.
     */
    public int getFlagByEndValue(Object key){
        Integer i=(Integer)endValues.get(key);
        return i.intValue();
    }
    
    public Object getValueByObject(Object key){
        return values.get(key);
    }
    public void processSelected(Object value){
        // Every flag stored under the key's string form is ORed in; for example, flags 16 and 32
        // raise current_flag from 1 to 49. An unknown key changes nothing.
        Iterator flags=getFlag(value);
        if(flags==null){
            return;
        }
        
        while(flags.hasNext()){
            Integer flag=(Integer)flags.next();
            if(flag==null){
                continue;
            }
            current_flag|=flag.intValue();
        }
    }
    
    public void processDeselected(Object value){
        Iterator flags=getFlag(value);
        if(flags==null){
            return;
        }
        while(flags.hasNext()){
            Integer flag=(Integer)flags.next();
            if(flag==null){
                continue;
            }
            // Clears only this key's bits: with current_flag 49, deselecting the key of flag 16
            // leaves 33.
            current_flag&=(~flag.intValue());
        }
    }
    public int getCurrentFlag(){
        return current_flag;
    }
    
    public void setCurrentFlag(int flag){
        current_flag=flag;
    }
    
    public Enumeration getSelectedFlags(boolean chooseSelected){
        selectedFlags.clear();
        Iterator e=this.flags.getKeys();
        while(e.hasNext()){
            Object key=e.next();
            Iterator flags=getFlag(key);
            while(flags.hasNext()){
                Integer flag=(Integer)flags.next();
                int val=flag.intValue();
                // A flag counts as set only when all of its bits are present. With current_flag 1,
                // a flag of 3 is unset, and a flag of 0 always counts as set. A key with several
                // matching flags is added once per flag.
                if((current_flag&val)==val){
                    if(chooseSelected){
                        selectedFlags.addElement(key);
                    }
                }else{
                    if(!chooseSelected){
                        selectedFlags.addElement(key);
                    }
                }
            }
        }
        return selectedFlags.elements();
    }
    
    public Object getValueByFlag(int flag){
        return flagValues.get(new Integer(flag));
    }
    
    public Collection getSelectedValues(boolean chooseSelected){
        selectedValues.clear();
        Enumeration e=possibleFlags.elements();
        while(e.hasMoreElements()){
            Integer flag=(Integer)e.nextElement();
            // Walks the registered flags rather than the keys; a flag registered without a value
            // adds null.
            if((current_flag&flag.intValue())==flag.intValue()){
                if(chooseSelected){
                    selectedValues.addElement(getValueByFlag(flag.intValue()));
                }
            }else{
                if(!chooseSelected){
                    selectedValues.addElement(getValueByFlag(flag.intValue()));
                }
            }
        }
        return selectedValues;
    }
    
    
    public static void main(String[] args) {
        
        InputFlagGetter getter=new InputFlagGetter();
        getter.setFlag("a", 1, "skod");
        getter.setFlag("b", 16, "kaj");
        getter.setFlag("c", 32, "kage");
        getter.setFlag("d", 64, "FUCKER");
        getter.setFlag("e", 131072, "skodkaj");
        // The flag word ends at 131072 either way, so only the value registered with that flag is
        // printed.
        getter.processSelected("e");
        getter.setCurrentFlag(131072);
        System.out.println(getter.getSelectedValues(true));
    }
}
