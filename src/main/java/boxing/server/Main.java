/*
 * Builds a sample payment record filled with test payer and item values; the record is only
 * populated and is not passed anywhere.
 */
package boxing.server;

import boxing.payments.IPNPayment;

public class Main {

	public static void main(String[] args) throws Exception {
        IPNPayment p = new IPNPayment();
        p.username = "testbuyer";
	    p.city = "Maryland";
	    p.country = "usa";
	    p.currency = "USD";
	    p.payer_email = "testbuyer@mail.example";
	    p.first_name = "Jane";
	    p.last_name = "Doe";
	    p.item_name = "31 days access";
	    p.item_number = "100";
	    p.amount = "3";
	    p.item_name = "31 days access";
	}
}
