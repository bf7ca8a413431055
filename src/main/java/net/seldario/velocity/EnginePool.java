/*
 * Keeps a pool of Velocity engines and serves as its own factory: each new pooled object is a
 * freshly initialized VelocityEngine. Activation, passivation and destruction do nothing, and
 * every engine passes validation.
 */
package net.seldario.velocity;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.velocity.app.VelocityEngine;

public class EnginePool extends GenericObjectPool implements PoolableObjectFactory {
    public void activateObject(Object arg0) throws Exception {
    }
    public void destroyObject(Object arg0) throws Exception {
    }
    public Object makeObject() throws Exception {
        VelocityEngine e=new VelocityEngine();
        e.init();
        return e;
    }
    public void passivateObject(Object arg0) throws Exception {
    }
    public boolean validateObject(Object arg0) {
        return true;
    }
    public EnginePool() {
        super();
        // No more than 20 engines can be borrowed at the same time.
        setMaxActive(20);
        setFactory(this);
    }
    
}
