/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): the student's cart, kept in
 * "storeCarts" (seeded from stubs/data/catalog.json). Save_SchoolStore_CartItems sets the quantity of one size/colour
 * (SchoolStoreItemID) for a student (0 removes it), Delete_SchoolStore_CartItems removes one entry or, with
 * CartItemID -1, the whole cart of the student with that StudentGUID, and Get_SchoolStore_CartItems lists the cart
 * with the catalogue's names, prices and tax.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CartOps {
	private CartOps() {
	}

	static void register() {
		StubServer.register("Save_SchoolStore_CartItems", CartOps::save);
		StubServer.register("Delete_SchoolStore_CartItems", CartOps::delete);
		StubServer.register("Get_SchoolStore_CartItems", CartOps::items);
	}

	/** The cart rows of a student. */
	static List<JsonObject> rows(int studentEnrollmentId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : Data.list("storeCarts")) {
			if (Data.num(e.getAsJsonObject(), "StudentEnrollmentID") == studentEnrollmentId) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** Empties a student's cart. */
	static void clear(int studentEnrollmentId) {
		JsonArray carts = Data.list("storeCarts");
		for (int i = carts.size() - 1; i >= 0; i--) {
			if (Data.num(carts.get(i).getAsJsonObject(), "StudentEnrollmentID") == studentEnrollmentId) {
				carts.remove(i);
			}
		}
	}

	/** The variant (SchoolStoreItemID) of an item in a student's cart; 0 if the item is not in it. */
	static int cartVariant(int studentEnrollmentId, JsonObject item) {
		for (JsonObject row : rows(studentEnrollmentId)) {
			if (CatalogOps.variant(item, Data.num(row, "SchoolStoreItemID")) != null) {
				return Data.num(row, "SchoolStoreItemID");
			}
		}
		return 0;
	}

	static String save(Req r) {
		synchronized (Data.class) {
			int sid = r.getInt("StudentEnrollmentID");
			int variantId = r.getInt("ItemID");
			int quantity = r.getInt("Quantity");
			if (CatalogOps.itemOfVariant(variantId) == null) {
				return "0";
			}
			JsonObject row = null;
			for (JsonObject c : rows(sid)) {
				if (Data.num(c, "SchoolStoreItemID") == variantId) {
					row = c;
				}
			}
			if (quantity <= 0) {
				if (row != null) {
					Data.list("storeCarts").remove(row);
				}
				return "1";
			}
			if (row == null) {
				row = new JsonObject();
				row.addProperty("CartId", Data.nextId("storeCarts", "CartId"));
				row.addProperty("StudentEnrollmentID", sid);
				row.addProperty("StudentGUID", Data.str(People.student(sid), "StudentGUID"));
				row.addProperty("SchoolStoreItemID", variantId);
				Data.list("storeCarts").add(row);
			}
			row.addProperty("AcademicYearID", r.getInt("AcademicYearID"));
			row.addProperty("Quantity", quantity);
			return "1";
		}
	}

	/** Whether a cart row belongs to the student with this GUID. */
	private static boolean owned(JsonObject row, String guid) {
		if (guid == null || guid.trim().isEmpty()) {
			return false;
		}
		if (Data.str(row, "StudentGUID").equalsIgnoreCase(guid.trim())) {
			return true;
		}
		JsonObject student = Data.find("students", "StudentGUID", guid.trim());
		return student != null && Data.num(student, "StudentEnrollmentId") == Data.num(row, "StudentEnrollmentID");
	}

	static String delete(Req r) {
		synchronized (Data.class) {
			int cartId = r.getInt("CartItemID");
			String guid = r.get("StudentGUID");
			JsonArray carts = Data.list("storeCarts");
			int removed = 0;
			for (int i = carts.size() - 1; i >= 0; i--) {
				JsonObject row = carts.get(i).getAsJsonObject();
				if ((cartId == -1 || Data.num(row, "CartId") == cartId) && owned(row, guid)) {
					carts.remove(i);
					removed++;
				}
			}
			return String.valueOf(removed);
		}
	}

	/** One cart row as the cart readers take it (names, prices and tax from the catalogue). */
	static JsonObject entry(JsonObject row) {
		int variantId = Data.num(row, "SchoolStoreItemID");
		JsonObject item = CatalogOps.itemOfVariant(variantId);
		JsonObject v = CatalogOps.variant(item, variantId);
		JsonObject store = CatalogOps.storeOfStudent(Data.num(row, "StudentEnrollmentID"));
		if (store == null || !People.contains(People.array(item, "SchoolStoreIDs"), Data.num(store, "SchoolStoreID"))) {
			store = CatalogOps.storeById(People.array(item, "SchoolStoreIDs").get(0).getAsInt());
		}
		JsonObject o = new JsonObject();
		o.addProperty("CartId", Data.num(row, "CartId"));
		o.addProperty("ItemId", variantId);
		o.addProperty("ItemName", Data.str(item, "ItemName"));
		o.addProperty("Size", Data.str(v, "Size"));
		o.addProperty("Colour", Data.str(v, "Colour"));
		o.addProperty("Quantity", Data.num(row, "Quantity"));
		o.addProperty("Price", v.get("ItemPrice").getAsDouble());
		o.addProperty("MRP", v.get("MRP").getAsDouble());
		o.addProperty("TaxValue", item.get("TaxValue").getAsDouble());
		o.addProperty("TaxType", Data.num(item, "TaxType"));
		o.addProperty("ImagePath", Data.str(v, "ImagePath"));
		o.addProperty("ItemBrandName", CatalogOps.brandName(item, v));
		o.addProperty("SchoolStoreItemCategoryID", Data.num(item, "SchoolStoreItemCategoryID"));
		o.addProperty("SchoolStoreItemCategoryName",
				Data.str(CatalogOps.itemCategory(Data.num(item, "SchoolStoreItemCategoryID")), "SchoolStoreItemCategoryName"));
		o.addProperty("SchoolStoreSubCategoryID", Data.num(item, "SchoolStoreSubCategoryID"));
		o.addProperty("FeeAccountID", Data.num(store, "FeeAccountID"));
		o.addProperty("SchoolStoreID", Data.num(store, "SchoolStoreID"));
		o.addProperty("ItemDeliverySourceID", Data.num(item, "ItemDeliverySourceID"));
		o.addProperty("IsKit", 0);
		o.addProperty("SchoolStoreItemGroupID", 0);
		o.addProperty("AssignedLeval", 0);
		o.addProperty("SchoolStoreSizeTypeID", Data.num(item, "SchoolStoreSizeTypeID"));
		return o;
	}

	/** The cart of the student (by StudentEnrollmentID; by StudentGUID when no id is given). */
	static String items(Req r) {
		synchronized (Data.class) {
			int sid = r.getInt("StudentEnrollmentID");
			String guid = r.get("StudentGUID");
			JsonArray out = new JsonArray();
			for (JsonElement e : Data.list("storeCarts")) {
				JsonObject row = e.getAsJsonObject();
				if (sid > 0 ? Data.num(row, "StudentEnrollmentID") == sid : owned(row, guid)) {
					out.add(entry(row));
				}
			}
			return out.toString();
		}
	}
}
