/*
 * Holds one payment's payer, item and amount details as plain public fields; every string starts
 * empty and the payment date starts null.
 */
package boxing.payments;

import java.util.Date;

public class IPNPayment {

	public String username = "";
	public String country = "";
	public String first_name = "";
	public String last_name = "";
	public String payer_email = "";
	public String amount = "";
	public String city = "";
	public String currency = "";
	public String item_number = "";	
	public String item_name = "";
	public Date paymentDate;
	
	
}
