/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): orders, kept in
 * "storeOrders" (seeded from stubs/data/catalog.json). Save_SchoolStore_Order_New prices the items sent (or, when
 * none are sent for a cart order, the student's cart) from the catalogue, splits the total into one payment per
 * vendor, stores the order as "Order Placed" and empties the cart of a cart order. The other operations list the
 * orders, their academic years and items, store the delivery address and charges, cancel an unpaid order and track
 * its shipment from its status history. PaymentOps reads orders through findOrder, isPaid and amountDue.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

final class OrderOps {
	private OrderOps() {
	}

	/** Keys of an order as GET_SchoolStoreOrderDetails answers them (MySchoolStoreOrdersModelClass). */
	private static final String[] LISTED = { "SchoolStoreSaleID", "AcademicYearID", "MCBOrderStatusID", "OrderStatusID", "OrderStatus",
			"PaymentModeID", "PaymentTypeText", "MCBTransactionID", "ReceiptNo", "Date", "PaidDate", "SaleTotal", "DeliveryCharges",
			"DeliveryChargesDisplayName", "IsKit", "IsCashDelivery", "SchoolStoreItemGroupName", "Waybill", "AddressTitle",
			"SelectedLocality", "Address1", "Address2", "FirstName", "LastName", "MobileNo" };

	/** Address fields copied from the student's address (AddressOps' "addresses") onto the order. */
	private static final String[] ADDRESS = { "AddressTitle", "SelectedLocality", "Address1", "Address2", "FirstName", "LastName",
			"MobileNo" };

	static void register() {
		StubServer.register("Save_SchoolStore_Order_New", OrderOps::save);
		StubServer.register("SAVE_SchoolStoreOrderAddressDetails", OrderOps::saveAddress);
		StubServer.register("GET_SchoolStoreOrderDetails", OrderOps::orders);
		StubServer.register("GET_SchoolStoreOrderAcademicYears", OrderOps::academicYears);
		StubServer.register("GET_SchoolStoreOrderItems", OrderOps::itemsByVendor);
		StubServer.register("GET_SchoolStoreOrderItemsByCat", OrderOps::itemsByCategory);
		StubServer.register("Track_SchoolStore_Order", OrderOps::track);
		StubServer.register("Cancel_SchoolStore_Order", OrderOps::cancel);
	}

	/** The stored order with this SchoolStoreSaleID (the live object); null if none. */
	public static JsonObject findOrder(int schoolStoreSaleId) {
		return Data.find("storeOrders", "SchoolStoreSaleID", schoolStoreSaleId);
	}

	static boolean isPaid(JsonObject order) {
		return Data.num(order, "PaymentModeID") != 0;
	}

	static boolean isCancelled(JsonObject order) {
		return Data.num(order, "OrderStatusID") <= 0;
	}

	/** What is left to pay: the sale total and the delivery charges of an unpaid order that is not cancelled. */
	static double amountDue(JsonObject order) {
		if (order == null || isPaid(order) || isCancelled(order)) {
			return 0;
		}
		return CatalogOps.round2(order.get("SaleTotal").getAsDouble() + order.get("DeliveryCharges").getAsDouble());
	}

	/** The orders of a student that are not cancelled. */
	static List<JsonObject> activeOrders(int studentEnrollmentId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : Data.list("storeOrders")) {
			JsonObject o = e.getAsJsonObject();
			if (Data.num(o, "StudentEnrollmentID") == studentEnrollmentId && !isCancelled(o)) {
				out.add(o);
			}
		}
		return out;
	}

	private static String today() {
		return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
	}

	private static JsonObject status(int orderStatusId) {
		return Data.find("catalogOrderStatuses", "OrderStatusID", orderStatusId);
	}

	/** Moves an order to a status and notes the step in its history. */
	private static void setStatus(JsonObject order, int orderStatusId, String instructions) {
		JsonObject s = status(orderStatusId);
		order.addProperty("OrderStatusID", orderStatusId);
		order.addProperty("MCBOrderStatusID", orderStatusId);
		order.addProperty("OrderStatus", Data.str(s, "OrderStatus"));
		JsonObject step = new JsonObject();
		step.addProperty("OrderStatusID", orderStatusId);
		step.addProperty("OrderStatus", Data.str(s, "OrderStatus"));
		step.addProperty("Date", today());
		step.addProperty("Instructions", instructions != null ? instructions : Data.str(s, "Instructions"));
		if (!order.has("StatusHistory")) {
			order.add("StatusHistory", new JsonArray());
		}
		order.getAsJsonArray("StatusHistory").add(step);
	}

	private static String failed(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.addProperty("SchoolStoreSaleId", 0);
		o.addProperty("SchoolStorePaymentID", 0);
		o.addProperty("message", message);
		o.addProperty("Date", "");
		o.addProperty("MCBTransactionID", "");
		return o.toString();
	}

	/**
	 * Places an order. Each line's unit price comes from the catalogue (the kit's price when the kit line has
	 * IsKitPrice 1), times the quantity sent, plus tax where tax is not included in the price. A cash-on-delivery
	 * total is rounded to whole rupees, as the app does. Answers "0" when there is nothing to order.
	 */
	static String save(Req r) {
		synchronized (Data.class) {
			int sid = r.getInt("StudentEnrollmentID");
			int saleType = r.getInt("SaleTypeID");
			int org = People.organisationOf(r);
			int branch = r.getInt("BranchID");
			String itemsJson = r.get("itemsjson");
			JsonArray wanted = itemsJson == null || itemsJson.trim().isEmpty() ? new JsonArray()
					: new JsonParser().parse(itemsJson).getAsJsonArray();
			if (wanted.size() == 0 && saleType == 0) {
				for (JsonObject row : CartOps.rows(sid)) {
					JsonObject w = new JsonObject();
					w.addProperty("SchoolStoreItemID", Data.num(row, "SchoolStoreItemID"));
					w.addProperty("SaleQuantity", Data.num(row, "Quantity"));
					wanted.add(w);
				}
			}
			JsonObject store = CatalogOps.storeById(r.getInt("SchoolstroeID"));
			if (store == null) {
				store = CatalogOps.store(org, branch);
			}
			JsonArray lines = new JsonArray();
			Map<Integer, JsonObject> payments = new LinkedHashMap<Integer, JsonObject>();
			int nextPayment = 1;
			for (JsonElement e : Data.list("storeOrders")) {
				for (JsonElement p : People.array(e.getAsJsonObject(), "Payments")) {
					nextPayment = Math.max(nextPayment, Data.num(p.getAsJsonObject(), "SchoolStorePaymentID") + 1);
				}
			}
			double total = 0;
			int kitId = 0;
			for (JsonElement e : wanted) {
				JsonObject w = e.getAsJsonObject();
				int quantity = Data.num(w, "SaleQuantity");
				if (quantity <= 0) {
					continue;
				}
				int variantId = Data.num(w, "SchoolStoreItemID");
				JsonObject item = CatalogOps.itemOfVariant(variantId);
				if (item == null) {
					return failed("Item " + variantId + " is not available in the store");
				}
				JsonObject v = CatalogOps.variant(item, variantId);
				JsonObject kit = Data.num(w, "IsKit") == 1 ? CatalogOps.kit(Data.num(w, "SchoolStoreItemGroupID")) : null;
				JsonObject kitEntry = kit == null ? null : CatalogOps.kitEntry(kit, Data.num(item, "ItemID"));
				if (kit != null && kitEntry == null) {
					return failed(Data.str(item, "ItemName") + " is not part of " + Data.str(kit, "SchoolStoreItemGroupName"));
				}
				if (kit != null) {
					kitId = Data.num(kit, "SchoolStoreItemGroupID");
				}
				double price = CatalogOps.price(v, kitEntry);
				double tax = CatalogOps.round2(CatalogOps.taxOn(item, price * quantity));
				double lineTotal = CatalogOps.round2(price * quantity + tax);
				JsonObject l = new JsonObject();
				l.addProperty("SchoolStoreItemID", variantId);
				l.addProperty("ItemID", Data.num(item, "ItemID"));
				l.addProperty("VendorID", Data.num(item, "VendorID"));
				l.addProperty("SaleQuantity", quantity);
				l.addProperty("SalePrice", price);
				l.addProperty("TaxAmount", tax);
				l.addProperty("SaleTotal", lineTotal);
				l.addProperty("IsKit", kit == null ? 0 : 1);
				l.addProperty("SchoolStoreItemGroupID", kit == null ? 0 : Data.num(kit, "SchoolStoreItemGroupID"));
				l.addProperty("AssignedLeval", kit == null ? 0 : Data.num(kit, "AssignedLeval"));
				l.addProperty("ItemDeliverySourceID", Data.num(item, "ItemDeliverySourceID"));
				lines.add(l);
				total += lineTotal;
				JsonObject p = payments.get(Data.num(item, "VendorID"));
				if (p == null) {
					p = new JsonObject();
					p.addProperty("SchoolStorePaymentID", nextPayment++);
					p.addProperty("VendorID", Data.num(item, "VendorID"));
					p.addProperty("TotalSaleAmount", 0.0);
					p.addProperty("FeeAccountID", Data.num(store, "FeeAccountID"));
					p.addProperty("PaymentModeID", 0);
					payments.put(Data.num(item, "VendorID"), p);
				}
				p.addProperty("TotalSaleAmount", CatalogOps.round2(p.get("TotalSaleAmount").getAsDouble() + lineTotal));
			}
			if (lines.size() == 0) {
				return "0";
			}
			boolean cash = r.getInt("IsCashDelivery") == 1;
			double saleTotal = CatalogOps.round2(total);
			JsonArray pays = new JsonArray();
			for (JsonObject p : payments.values()) {
				pays.add(p);
			}
			if (cash) {
				// the rounding goes to the first vendor, so that the vendors' amounts still add up to the total
				double rounded = Math.round(saleTotal);
				JsonObject first = pays.get(0).getAsJsonObject();
				first.addProperty("TotalSaleAmount", CatalogOps.round2(first.get("TotalSaleAmount").getAsDouble() + rounded - saleTotal));
				saleTotal = rounded;
			}
			int saleId = Math.max(Data.nextId("storeOrders", "SchoolStoreSaleID"), 9001);
			String prefix = r.get("Prefix") == null || r.get("Prefix").trim().isEmpty() ? "SAM" : r.get("Prefix").trim();
			JsonObject kit = CatalogOps.kit(kitId);
			JsonObject o = new JsonObject();
			o.addProperty("SchoolStoreSaleID", saleId);
			o.addProperty("StudentEnrollmentID", sid);
			o.addProperty("OrganisationID", org);
			o.addProperty("BranchID", branch);
			o.addProperty("UserID", r.getInt("UserID"));
			o.addProperty("ClassID", r.getInt("ClassID"));
			o.addProperty("AcademicYearID", r.getInt("SaleAcademicYearID") > 0 ? r.getInt("SaleAcademicYearID") : r.getInt("AcademicYearID"));
			o.addProperty("SaleTypeID", saleType);
			o.addProperty("SaleSourceID", r.getInt("SaleSourceID"));
			o.addProperty("IsKit", kit != null);
			o.addProperty("SchoolStoreItemGroupID", kitId);
			o.addProperty("SchoolStoreItemGroupName", Data.str(kit, "SchoolStoreItemGroupName"));
			o.addProperty("SchoolStoreID", Data.num(store, "SchoolStoreID"));
			o.addProperty("FeeAccountID", Data.num(store, "FeeAccountID"));
			o.addProperty("MCBTransactionID", String.format(Locale.ENGLISH, "%s%06d", prefix, saleId));
			o.addProperty("Date", today());
			o.addProperty("SaleTotal", saleTotal);
			o.addProperty("AmountSent", r.getDouble("Amountttl"));
			o.addProperty("PaymentModeID", r.getInt("PaymentModeID"));
			o.addProperty("PaymentTypeText", cash ? "Cash On Delivery" : "");
			o.addProperty("ReceiptNo", "");
			o.addProperty("PaidDate", "");
			o.addProperty("IsCashDelivery", cash);
			o.addProperty("Waybill", "");
			o.addProperty("DeliverySourceID", 0);
			o.addProperty("DeliverySource", "");
			o.addProperty("DeliveryCharges", 0.0);
			o.addProperty("DeliveryChargesDisplayName", "");
			o.addProperty("SchoolStoreStudentAddressDetailsID", r.getInt("SchoolStoreStudentAddressDetailsID"));
			for (String k : ADDRESS) {
				o.addProperty(k, "");
			}
			o.addProperty("OrderRemarks", r.get("orderRemarks") == null ? "" : r.get("orderRemarks"));
			o.addProperty("CancelledReason", "");
			setStatus(o, 1, null);
			o.add("Items", lines);
			o.add("Payments", pays);
			copyAddress(o, r.getInt("SchoolStoreStudentAddressDetailsID"));
			Data.list("storeOrders").add(o);
			if (kit == null) {
				CartOps.clear(sid);
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("status", 1);
			reply.addProperty("SchoolStoreSaleId", saleId);
			reply.addProperty("SchoolStorePaymentID", Data.num(pays.get(0).getAsJsonObject(), "SchoolStorePaymentID"));
			reply.addProperty("message", "Your order " + Data.str(o, "MCBTransactionID") + " has been placed");
			reply.addProperty("Date", Data.str(o, "Date"));
			reply.addProperty("MCBTransactionID", Data.str(o, "MCBTransactionID"));
			return reply.toString();
		}
	}

	/** Copies the student's saved address (AddressOps' "addresses") onto the order; clears it for id 0. */
	private static void copyAddress(JsonObject order, int addressId) {
		JsonObject a = addressId > 0 ? Data.find("addresses", "SchoolStoreStudentAddressDetailsID", addressId) : null;
		if (a != null && Data.num(a, "StudentEnrollmentID") != Data.num(order, "StudentEnrollmentID")) {
			a = null;
		}
		order.addProperty("SchoolStoreStudentAddressDetailsID", a == null ? 0 : addressId);
		for (String k : ADDRESS) {
			order.addProperty(k, Data.str(a, k));
		}
	}

	/** Stores the delivery source, the charges sent (what the app then asks to pay) and the address. */
	static String saveAddress(Req r) {
		synchronized (Data.class) {
			JsonObject o = findOrder(r.getInt("SchoolStoreSaleID"));
			if (o == null || Data.num(o, "StudentEnrollmentID") != r.getInt("StudentEnrollmentID")) {
				return "0";
			}
			int sourceId = r.getInt("DeliverySourceID");
			int level = 0;
			for (JsonElement e : People.array(o, "Items")) {
				level = Math.max(level, Data.num(e.getAsJsonObject(), "AssignedLeval"));
			}
			JsonObject charge = CatalogOps.deliveryCharge(Data.num(o, "OrganisationID"), Data.num(o, "BranchID"), level, sourceId);
			JsonObject source = Data.find("catalogDeliverySources", "DeliverySourceID", sourceId);
			o.addProperty("DeliverySourceID", sourceId);
			o.addProperty("DeliverySource", Data.str(source, "DeliverySource"));
			o.addProperty("DeliveryCharges", r.getDouble("DeliveryCharges"));
			o.addProperty("DeliveryChargesDisplayName", Data.str(charge, "DeliveryChargesDisplayName"));
			copyAddress(o, r.getInt("SchoolStoreStudentAddressDetailsID"));
			return "1";
		}
	}

	/** The student's orders (of one academic year when AcademicYearID > 0), newest first. */
	static String orders(Req r) {
		synchronized (Data.class) {
			int org = r.getInt("OrganisationID");
			int year = r.getInt("AcademicYearID");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : Data.list("storeOrders")) {
				JsonObject o = e.getAsJsonObject();
				if (Data.num(o, "StudentEnrollmentID") == r.getInt("StudentEnrollmentID") && (org <= 0 || Data.num(o, "OrganisationID") == org)
						&& (year <= 0 || Data.num(o, "AcademicYearID") == year)) {
					found.add(o);
				}
			}
			found.sort((a, b) -> Data.num(b, "SchoolStoreSaleID") - Data.num(a, "SchoolStoreSaleID"));
			JsonArray out = new JsonArray();
			for (JsonObject o : found) {
				JsonObject l = new JsonObject();
				for (String k : LISTED) {
					l.add(k, o.get(k).deepCopy());
				}
				out.add(l);
			}
			return out.toString();
		}
	}

	static String academicYears(Req r) {
		synchronized (Data.class) {
			int org = r.getInt("OrganisationID");
			TreeSet<Integer> years = new TreeSet<Integer>();
			for (JsonElement e : Data.list("storeOrders")) {
				JsonObject o = e.getAsJsonObject();
				if (Data.num(o, "StudentEnrollmentID") == r.getInt("StudentEnrollmentID") && (org <= 0 || Data.num(o, "OrganisationID") == org)) {
					years.add(Data.num(o, "AcademicYearID"));
				}
			}
			JsonArray out = new JsonArray();
			for (Integer y : years.descendingSet()) {
				JsonObject o = new JsonObject();
				o.addProperty("AcademicYear", CatalogOps.academicYearName(y));
				o.addProperty("AcademicYearID", y);
				out.add(o);
			}
			return out.toString();
		}
	}

	/** One ordered line as the order screens read it (VITEM). */
	private static JsonObject orderedItem(JsonObject line) {
		JsonObject item = CatalogOps.item(Data.num(line, "ItemID"));
		JsonObject v = CatalogOps.variant(item, Data.num(line, "SchoolStoreItemID"));
		JsonObject o = new JsonObject();
		o.addProperty("SchoolStoreItemID", Data.num(line, "SchoolStoreItemID"));
		o.addProperty("ItemName", Data.str(item, "ItemName"));
		o.addProperty("Colour", Data.str(v, "Colour"));
		o.addProperty("SaleQuantity", Data.num(line, "SaleQuantity"));
		o.addProperty("IsGenderSpecific", item.get("IsGenderSpecific").getAsBoolean() ? 1 : 0);
		o.addProperty("SalePrice", line.get("SalePrice").getAsDouble());
		o.addProperty("SaleTotal", line.get("SaleTotal").getAsDouble());
		o.addProperty("Size", Data.str(v, "Size"));
		o.addProperty("SchoolStoreItemCategoryName",
				Data.str(CatalogOps.itemCategory(Data.num(item, "SchoolStoreItemCategoryID")), "SchoolStoreItemCategoryName"));
		o.addProperty("ImagePath", Data.str(v, "ImagePath"));
		o.addProperty("ItemDescription", Data.str(item, "ItemDescription"));
		o.addProperty("IsLanguage", item.get("IsLanguage").getAsBoolean());
		o.addProperty("ItemBrandName", CatalogOps.brandName(item, v));
		return o;
	}

	/** Lines grouped by sub-category (VCAT: SchoolStoreCategoryID/Name and venderitems). */
	private static JsonArray byCategory(JsonObject order, int vendorId) {
		Map<Integer, JsonArray> groups = new LinkedHashMap<Integer, JsonArray>();
		for (JsonElement e : People.array(order, "Items")) {
			JsonObject line = e.getAsJsonObject();
			JsonObject item = CatalogOps.item(Data.num(line, "ItemID"));
			if (vendorId == 0 || Data.num(line, "VendorID") == vendorId) {
				groups.computeIfAbsent(Data.num(item, "SchoolStoreSubCategoryID"), k -> new JsonArray()).add(orderedItem(line));
			}
		}
		JsonArray out = new JsonArray();
		for (Map.Entry<Integer, JsonArray> g : groups.entrySet()) {
			JsonObject c = new JsonObject();
			c.addProperty("SchoolStoreCategoryID", g.getKey());
			c.addProperty("SchoolStoreCategoryName", Data.str(CatalogOps.subCategory(g.getKey()), "SchoolStoreSubCategoryName"));
			c.add("venderitems", g.getValue());
			out.add(c);
		}
		return out;
	}

	static String itemsByVendor(Req r) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject order = findOrder(r.getInt("SchoolStoreSaleID"));
			if (order == null) {
				return out.toString();
			}
			for (JsonElement e : People.array(order, "Payments")) {
				JsonObject p = e.getAsJsonObject();
				JsonObject o = new JsonObject();
				o.addProperty("SchoolStorePaymentID", Data.num(p, "SchoolStorePaymentID"));
				o.addProperty("VendorName", CatalogOps.vendorName(Data.num(p, "VendorID")));
				o.addProperty("VendorID", Data.num(p, "VendorID"));
				o.addProperty("SchoolStoreSaleID", Data.num(order, "SchoolStoreSaleID"));
				o.addProperty("TotalSaleAmount", p.get("TotalSaleAmount").getAsDouble());
				o.addProperty("FeeAccountID", Data.num(p, "FeeAccountID"));
				o.addProperty("PaymentModeID", Data.num(p, "PaymentModeID"));
				o.add("venderCats", byCategory(order, Data.num(p, "VendorID")));
				out.add(o);
			}
			return out.toString();
		}
	}

	static String itemsByCategory(Req r) {
		synchronized (Data.class) {
			JsonObject order = findOrder(r.getInt("SchoolStoreSaleID"));
			return order == null ? new JsonArray().toString() : byCategory(order, 0).toString();
		}
	}

	/** The shipment of an order: its waybill and the steps of its status history (latest step as Status). */
	static String track(Req r) {
		synchronized (Data.class) {
			JsonObject order = findOrder(r.getInt("SchoolStoreSaleID"));
			JsonObject o = new JsonObject();
			if (order == null) {
				o.addProperty("Error", "No order " + r.getInt("SchoolStoreSaleID") + " was found");
				return o.toString();
			}
			if (isCancelled(order)) {
				o.addProperty("Error", "This order was cancelled: " + Data.str(order, "CancelledReason"));
				return o.toString();
			}
			if (Data.str(order, "Waybill").isEmpty()) {
				o.addProperty("Error", "This order has not been shipped yet. Status: " + Data.str(order, "OrderStatus"));
				return o.toString();
			}
			JsonArray history = People.array(order, "StatusHistory");
			JsonArray scans = new JsonArray();
			for (JsonElement e : history) {
				JsonObject h = e.getAsJsonObject();
				JsonObject detail = new JsonObject();
				detail.addProperty("Scan", Data.str(h, "OrderStatus"));
				detail.addProperty("ScanDateTime", Data.str(h, "Date"));
				detail.addProperty("Instructions", Data.str(h, "Instructions"));
				JsonObject scan = new JsonObject();
				scan.add("ScanDetail", detail);
				scans.add(scan);
			}
			JsonObject last = history.get(history.size() - 1).getAsJsonObject();
			JsonObject status = new JsonObject();
			status.addProperty("Status", Data.str(last, "OrderStatus"));
			status.addProperty("StatusDateTime", Data.str(last, "Date"));
			status.addProperty("Instructions", Data.str(last, "Instructions"));
			JsonObject shipment = new JsonObject();
			shipment.addProperty("AWB", Data.str(order, "Waybill"));
			shipment.add("Status", status);
			shipment.add("Scans", scans);
			JsonObject data = new JsonObject();
			data.add("Shipment", shipment);
			JsonArray shipments = new JsonArray();
			shipments.add(data);
			o.add("ShipmentData", shipments);
			return o.toString();
		}
	}

	/** Cancels an order that is neither paid nor already cancelled; answers "1", or "0" when it cannot. */
	static String cancel(Req r) {
		synchronized (Data.class) {
			JsonObject order = findOrder(r.getInt("SchoolStoreSaleID"));
			if (order == null || isCancelled(order) || isPaid(order)) {
				return "0";
			}
			String reason = r.get("CancelledReason") == null ? "" : r.get("CancelledReason").trim();
			order.addProperty("CancelledReason", reason);
			order.addProperty("CancelledBy", r.getInt("UserID"));
			setStatus(order, -1, "Cancelled: " + reason);
			return "1";
		}
	}
}
