/*
 * Connection info that returns, as the IP, the string given at construction.
 */
package mivaren;

import net.seldario.xmlserver.IConnectionInfo;

public class MinaConnectionInfo implements IConnectionInfo{
	String ip;
	public MinaConnectionInfo(String ip){
		this.ip=ip;
	}
	public String getIp() {		
		return ip;
	}
}
