/*
 * Replacement server (stand-in for the school's SOAP service and its payment gateway, which are not served here):
 * online payment. GetPaymentGateWays (from "paymentGateways" of people.json), PayOnline_SchoolStore and
 * PayOnline_AllFee.
 *
 * The two PayOnline operations check the orders named in dtfeejson (AssignFeeTypeID = SchoolStoreSaleID, looked up
 * with OrderOps.findOrder; FeeInstallmentID = the SchoolStorePaymentID of one vendor's share in the order's
 * "Payments") and the amount (the shares, with or without the orders' delivery charges), record a transaction in
 * "paymentTransactions" and answer the postData the app appends to
 * https://<school>.schoolportal.example/OnlinePayment_App.aspx?postData= : the transaction as JSON
 * {"TransactionID","PaymentGatewayID","Amount"} in URL-safe Base64. PayOnline_SchoolStore answers
 * {"status": 1, "message": postData}, or status 0 with a message (the app then offers "Proceed Anyway", i.e.
 * PayOnline_AllFee); it also refuses while an earlier transaction for the same share has had no answer from the
 * gateway. PayOnline_AllFee answers the postData alone (a SOAP fault when the orders or amount are wrong).
 * The payment page (Pages) always answers "unpaid": the transaction becomes "Cancelled".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

final class PaymentOps {
	private PaymentOps() {
	}

	static void register() {
		StubServer.register("GetPaymentGateWays", PaymentOps::gateways);
		StubServer.register("PayOnline_SchoolStore", r -> payOnline(r, true));
		StubServer.register("PayOnline_AllFee", r -> payOnline(r, false));
	}

	private static JsonObject gateway(int organisationId, int branchId, int gatewayId) {
		for (JsonElement e : Data.list("paymentGateways")) {
			JsonObject g = e.getAsJsonObject();
			if (Data.num(g, "OrganisationID") == organisationId
					&& People.contains(People.array(g, "BranchIDs"), branchId)
					&& (gatewayId == 0 || Data.num(g, "PaymentGatewayID") == gatewayId)) {
				return g;
			}
		}
		return null;
	}

	static String gateways(Req r) {
		synchronized (Data.class) {
			int org = People.organisationOf(r);
			JsonArray out = new JsonArray();
			for (JsonElement e : Data.list("paymentGateways")) {
				JsonObject g = e.getAsJsonObject();
				if (Data.num(g, "OrganisationID") == org && People.contains(People.array(g, "BranchIDs"), r.getInt("BranchID"))) {
					JsonObject o = new JsonObject();
					o.addProperty("PaymentGatewayID", Data.num(g, "PaymentGatewayID"));
					o.addProperty("PaymentGatewayName", Data.str(g, "PaymentGatewayName"));
					out.add(o);
				}
			}
			return out.toString();
		}
	}

	private static String answer(boolean withStatus, int status, String message) {
		if (!withStatus) {
			if (status != 1) {
				throw new IllegalStateException(message);
			}
			return message;
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		return o.toString();
	}

	static String payOnline(Req r, boolean checkStatus) {
		synchronized (Data.class) {
			int org = People.organisationOf(r);
			int student = r.getInt("SID");
			int gatewayId = r.getInt("PaymentGatewayID");
			if (gateway(org, r.getInt("BranchID"), gatewayId) == null) {
				return answer(checkStatus, 0, "The selected payment gateway is not available");
			}
			JsonArray fees = new JsonParser().parse(r.get("dtfeejson") == null ? "[]" : r.get("dtfeejson")).getAsJsonArray();
			if (fees.size() == 0) {
				return answer(checkStatus, 0, "There is nothing to pay");
			}
			double paid = 0;
			double vendors = 0;
			double delivery = 0;
			JsonArray saleIds = new JsonArray();
			JsonArray paymentIds = new JsonArray();
			for (JsonElement e : fees) {
				JsonObject fee = e.getAsJsonObject();
				int saleId = Data.num(fee, "AssignFeeTypeID");
				JsonObject order = OrderOps.findOrder(saleId);
				JsonObject payment = null;
				if (order != null && Data.num(order, "StudentEnrollmentID") == student) {
					for (JsonElement p : People.array(order, "Payments")) {
						if (Data.num(p.getAsJsonObject(), "SchoolStorePaymentID") == Data.num(fee, "FeeInstallmentID")) {
							payment = p.getAsJsonObject();
						}
					}
				}
				if (payment == null || paymentIds.contains(fee.get("FeeInstallmentID"))) {
					return answer(checkStatus, 0, "Order " + saleId + " was not found");
				}
				if (OrderOps.isCancelled(order)) {
					return answer(checkStatus, 0, "Order " + Data.str(order, "MCBTransactionID") + " has been cancelled");
				}
				if (OrderOps.isPaid(order) || Data.num(payment, "PaymentModeID") != 0) {
					return answer(checkStatus, 0, "Order " + Data.str(order, "MCBTransactionID") + " has already been paid");
				}
				if (!saleIds.contains(fee.get("AssignFeeTypeID"))) {
					saleIds.add(saleId);
					delivery += order.get("DeliveryCharges").getAsDouble();
				}
				paymentIds.add(Data.num(payment, "SchoolStorePaymentID"));
				vendors += payment.get("TotalSaleAmount").getAsDouble();
				paid += fee.get("PaidAmount").getAsDouble();
			}
			// the vendors' amounts, with the orders' delivery charges (added to the first vendor by the app) or without
			// them (a single vendor paid from the vendor list)
			if (Math.abs(paid - r.getDouble("Amount")) > 0.005
					|| (Math.abs(vendors - paid) > 0.005 && Math.abs(vendors + delivery - paid) > 0.005)) {
				return answer(checkStatus, 0, "The amount " + r.get("Amount") + " does not match the amount due " + vendors
						+ (delivery > 0 ? " (" + (vendors + delivery) + " with delivery charges)" : ""));
			}
			if (checkStatus) {
				for (JsonElement e : Data.list("paymentTransactions")) {
					JsonObject t = e.getAsJsonObject();
					if (Data.str(t, "Status").equals("Initiated")) {
						for (JsonElement id : paymentIds) {
							if (t.getAsJsonArray("SchoolStorePaymentIDs").contains(id)) {
								return answer(true, 0, "A payment for this order (reference " + Data.str(t, "TransactionID")
										+ ") has not been confirmed by the bank yet. If the amount was debited, please wait before paying again.");
							}
						}
					}
				}
			}
			JsonObject t = new JsonObject();
			String transactionId = "SS" + (100000 + Data.list("paymentTransactions").size() + 1);
			t.addProperty("TransactionID", transactionId);
			t.add("SchoolStoreSaleIDs", saleIds);
			t.add("SchoolStorePaymentIDs", paymentIds);
			t.addProperty("Amount", paid);
			t.addProperty("PaymentGatewayID", gatewayId);
			t.addProperty("StudentEnrollmentID", student);
			t.addProperty("UserID", r.getInt("UserId"));
			t.addProperty("UserName", r.get("UserName"));
			t.addProperty("OrganisationID", org);
			t.addProperty("BranchID", r.getInt("BranchID"));
			t.addProperty("AcademicYearID", r.getInt("AcademicYearID"));
			t.add("Fees", fees);
			t.addProperty("Status", "Initiated");
			t.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date()));
			Data.list("paymentTransactions").add(t);

			JsonObject post = new JsonObject();
			post.addProperty("TransactionID", transactionId);
			post.addProperty("PaymentGatewayID", gatewayId);
			post.addProperty("Amount", paid);
			String postData = Base64.getUrlEncoder().withoutPadding()
					.encodeToString(post.toString().getBytes(StandardCharsets.UTF_8));
			return answer(checkStatus, 1, postData);
		}
	}

	/** The payment page's answer: the transaction named by postData is not paid. Returns its id (null if unknown). */
	static String gatewayCancelled(String postData) {
		synchronized (Data.class) {
			if (postData == null) {
				return null;
			}
			String id;
			try {
				String json = new String(Base64.getUrlDecoder().decode(postData.trim()), StandardCharsets.UTF_8);
				id = Data.str(new JsonParser().parse(json).getAsJsonObject(), "TransactionID");
			} catch (RuntimeException e) {
				return null;
			}
			JsonObject t = Data.find("paymentTransactions", "TransactionID", id);
			if (t == null) {
				return null;
			}
			if (Data.str(t, "Status").equals("Initiated")) {
				t.addProperty("Status", "Cancelled");
			}
			return id;
		}
	}
}
