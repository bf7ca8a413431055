/*
 * Holds one membership type as stored in the memberships table: price, item name and number,
 * business, return URL, image and the days one purchase adds. MembershipFunctions in the same
 * package fills and reads the protected and package-private fields directly, while other code goes
 * through the accessors.
 */
package boxing.memberships;

public class Membership {

	protected String amount;
	protected String item_name;
	protected String item_number;
	protected String business;
	protected String return_url;
	protected String image;
	
	/**
	 * Days a single purchase of this type extends a user's expiry date; a type with no stored row
	 * keeps the default 0.
	 */
	int days;
	
	public int getDays()
	{
		return days;
	}
	
	public void setDays(int d)
	{
		days=d;
	}
	
	public String getAmount()
	{
		return amount;
	}
	
	public void setAmount(String amount)
	{
		this.amount=amount;
	}
	
	public void setItemName(String item_name)
	{
		this.item_name=item_name;
	}
	
	public String getItemName()
	{
		return item_name;
	}
	
	public void setItemNumber(String item_number)
	{
		this.item_number=item_number;
	}
	
	public String getItemNumber()
	{
		return item_number;
	}
	
	public void setBusiness(String b)
	{
		business=b;
	}
	
	public String getBusiness()
	{
		return business;
	}
	
	public void setReturnUrl(String r)
	{
		return_url=r;
	}
	
	public String getReturnUrl()
	{
		return return_url;
	}
	
	public void setImage(String b)
	{
		image=b;
	}
	
	public String getImage()
	{
		return image;
	}
	
	/*
	 * Reports every membership as matching.
	 */
	public boolean compare(Membership m)
	{
		if (amount==m.amount)
			return true;
		
		return true;
	}
	
}
