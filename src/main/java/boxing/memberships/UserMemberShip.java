/*
 * Holds one user's members row, a username and an expiry date, filled by MembershipFunctions;
 * isExpired compares the expiry with the current time.
 */
package boxing.memberships;

import java.util.Date;

public class UserMemberShip {
	
	public Date expires;
	public String username="";
	public String notes="";
	public String status="";
	
	public String getUsername()
	{
		return username;
	}
	
	public void setUsername(String u)
	{
		username=u;
	}
	
	public void setDate(Date d)
	{
		// A null date is ignored, so an existing expiry is kept.
		if (d!=null)
		   expires=d;
	}
	
	public boolean isExpired()
	{
		if (getDate()==null)
			return true;
		
		if (getDate().getTime()<new Date().getTime())
			return true;
		
		return false;
	}
	
	public Date getDate()
	{
		return expires;
	}
	
	public Date getExpires()
	{
		return expires;
	}
}
