/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): the store catalogue, from
 * the "catalog*" keys of stubs/data/catalog.json. Store settings, kits (with their categories, vendors, sizes and
 * languages), single-item categories and items, filters, size charts, delivery charges and the cash-delivery flag.
 *
 * Kits are listed for the student's organisation, branch, class and academic year (People's enrolments). A kit shows
 * the items of the student's gender only (items without a gender are for everyone), and of a language type only the
 * subject the student chose with Update_SchoolStoreStudentLanguages (all subjects while none is chosen). A kit or a
 * kit category counts as purchased when an order of the student that is not cancelled holds it (OrderOps).
 * Single items are the items marked IsIndividual of the store of the organisation and branch; a category id in a
 * request may name an item category (31..) or a sub-category (11..): both match.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogOps {
	private CatalogOps() {
	}

	static void register() {
		StubServer.register("GET_SchoolStoreSettings", CatalogOps::settings);
		StubServer.register("GET_SchoolStore_StudentKits", CatalogOps::studentKits);
		StubServer.register("GET_SchoolStoreKits_FeeDueCheck", CatalogOps::kitsFeeDueCheck);
		StubServer.register("GET_SchoolStoreItemCategoriesByKit", CatalogOps::kitCategories);
		StubServer.register("GET_SchoolStoreItemsByKit", CatalogOps::kitItems);
		StubServer.register("GET_SchoolStoreItemsByKitCategory", CatalogOps::kitCategoryItems);
		StubServer.register("GET_Language_SchoolStore", CatalogOps::languages);
		StubServer.register("GET_LanguageSubjectsByKit", CatalogOps::kitLanguages);
		StubServer.register("Update_SchoolStoreStudentLanguages", CatalogOps::updateLanguages);
		StubServer.register("GET_SchoolStore_StudentItemCategories", CatalogOps::studentItemCategories);
		StubServer.register("GET_SchoolStore_ItemCategories_MCB", CatalogOps::mcbItemCategories);
		StubServer.register("GET_SchoolStoreCategories", CatalogOps::individualCategories);
		StubServer.register("GET_SchoolStoreIndividualItemsByCatID", CatalogOps::individualItemsByCategory);
		StubServer.register("GET_SchoolStore_ItemCatWiseItems", CatalogOps::categoryWiseItems);
		StubServer.register("GET_SchoolStore_ItemCatWiseItems_MCB", CatalogOps::categoryWiseItems);
		StubServer.register("GET_SchoolStore_Filters", CatalogOps::filters);
		StubServer.register("GET_SchoolStore_Filters_MCB", CatalogOps::filters);
		StubServer.register("GET_SchoolStore_ItemsByFilter", CatalogOps::itemsByFilter);
		StubServer.register("GET_SchoolStore_ItemsByFilter_MCB", CatalogOps::itemsByFilter);
		StubServer.register("GET_SchoolStore_CategorySizeChart_New", CatalogOps::sizeChart);
		StubServer.register("GET_SchoolStore_SourceWiseDeliveryCharges", CatalogOps::deliverySources);
		StubServer.register("Get_SchoolStoreIsCashDelivery", CatalogOps::isCashDelivery);
	}

	// ------------------------------------------------------------------ look-ups (also used by CartOps, OrderOps)

	/** The store of an organisation's branch, else the organisation's first store; null if none. */
	static JsonObject store(int organisationId, int branchId) {
		JsonObject first = null;
		for (JsonElement e : Data.list("catalogStores")) {
			JsonObject s = e.getAsJsonObject();
			if (Data.num(s, "OrganisationID") == organisationId) {
				if (Data.num(s, "BranchID") == branchId) {
					return s;
				}
				if (first == null) {
					first = s;
				}
			}
		}
		return first;
	}

	static JsonObject storeById(int schoolStoreId) {
		return Data.find("catalogStores", "SchoolStoreID", schoolStoreId);
	}

	/** The store a student buys from (the store of the student's branch); null for an unknown student. */
	static JsonObject storeOfStudent(int studentEnrollmentId) {
		JsonObject s = People.student(studentEnrollmentId);
		return s == null ? null : store(Data.num(s, "OrganisationID"), Data.num(s, "BranchID"));
	}

	static JsonObject item(int itemId) {
		return Data.find("catalogItems", "ItemID", itemId);
	}

	/** The item one of whose variants (sizes/colours) has this SchoolStoreItemID; null if none. */
	static JsonObject itemOfVariant(int schoolStoreItemId) {
		for (JsonElement e : Data.list("catalogItems")) {
			if (variant(e.getAsJsonObject(), schoolStoreItemId) != null) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject variant(JsonObject item, int schoolStoreItemId) {
		for (JsonElement v : People.array(item, "Variants")) {
			if (Data.num(v.getAsJsonObject(), "SchoolStoreItemID") == schoolStoreItemId) {
				return v.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject kit(int kitId) {
		return Data.find("catalogKits", "SchoolStoreItemGroupID", kitId);
	}

	/** The kit's line for an item (assigned price and quantity, flags); null if the kit does not hold it. */
	static JsonObject kitEntry(JsonObject kit, int itemId) {
		for (JsonElement e : People.array(kit, "Items")) {
			if (Data.num(e.getAsJsonObject(), "ItemID") == itemId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject subCategory(int id) {
		return Data.find("catalogSubCategories", "SchoolStoreSubCategoryID", id);
	}

	static JsonObject itemCategory(int id) {
		return Data.find("catalogItemCategories", "SchoolStoreItemCategoryID", id);
	}

	static String vendorName(int vendorId) {
		return Data.str(Data.find("catalogVendors", "VendorID", vendorId), "VendorName");
	}

	static int brandId(JsonObject item, JsonObject variant) {
		return variant != null && variant.has("BrandID") ? Data.num(variant, "BrandID") : Data.num(item, "BrandID");
	}

	static String brandName(JsonObject item, JsonObject variant) {
		return Data.str(Data.find("catalogBrands", "SchoolStoreShoeBrandID", brandId(item, variant)), "ItemBrandName");
	}

	static JsonObject firstVariant(JsonObject item) {
		JsonArray vs = People.array(item, "Variants");
		return vs.size() == 0 ? new JsonObject() : vs.get(0).getAsJsonObject();
	}

	/** Unit price: the kit's price when the kit line says IsKitPrice 1, else the variant's own price. */
	static double price(JsonObject variant, JsonObject kitEntry) {
		if (kitEntry != null && Data.num(kitEntry, "IsKitPrice") == 1) {
			return kitEntry.get("AssignedItemPrice").getAsDouble();
		}
		return variant.get("ItemPrice").getAsDouble();
	}

	/** Tax added to a line total: only for TaxType other than 0 (none) and 1 (included in the price). */
	static double taxOn(JsonObject item, double lineTotal) {
		int type = Data.num(item, "TaxType");
		if (type == 0 || type == 1) {
			return 0;
		}
		return lineTotal * item.get("TaxValue").getAsDouble() / 100;
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** "M", "F" or "" from a People record's Gender. */
	static String gender(JsonObject student) {
		String g = Data.str(student, "Gender").trim().toUpperCase();
		return g.isEmpty() ? "" : g.substring(0, 1);
	}

	static boolean forGender(JsonObject item, String gender) {
		String g = Data.str(item, "Gender").trim().toUpperCase();
		return g.isEmpty() || gender.isEmpty() || g.startsWith(gender);
	}

	static String academicYearName(int academicYearId) {
		return Data.str(People.academicYear(academicYearId), "AcademicYear");
	}

	/** Class of a student in an academic year (its enrolment row, else the current class); 0 if none. */
	static int classOf(JsonObject student, int academicYearId) {
		JsonObject en = People.enrolment(student, academicYearId);
		if (en != null) {
			return Data.num(en, "ClassID");
		}
		return Data.num(student, "AcademicYearID") == academicYearId ? Data.num(student, "ClassID") : 0;
	}

	/** The subject a student chose for a language type in a year; 0 if none. */
	static int chosenSubject(int studentEnrollmentId, int academicYearId, int languageTypeId) {
		for (JsonElement e : Data.list("storeLanguageChoices")) {
			JsonObject c = e.getAsJsonObject();
			if (Data.num(c, "StudentEnrollmentID") == studentEnrollmentId && Data.num(c, "AcademicYearID") == academicYearId
					&& Data.num(c, "LanguageTypeID") == languageTypeId) {
				return Data.num(c, "SubjectID");
			}
		}
		return 0;
	}

	/** The kit's lines the student sees: [kit line, item] pairs, filtered by gender and chosen languages. */
	static List<JsonObject[]> kitLines(JsonObject kit, JsonObject student, int academicYearId) {
		List<JsonObject[]> out = new ArrayList<JsonObject[]>();
		String gender = student == null ? "" : gender(student);
		int sid = student == null ? 0 : Data.num(student, "StudentEnrollmentId");
		for (JsonElement e : People.array(kit, "Items")) {
			JsonObject entry = e.getAsJsonObject();
			JsonObject item = item(Data.num(entry, "ItemID"));
			if (item == null || !forGender(item, gender)) {
				continue;
			}
			if (item.get("IsLanguage").getAsBoolean()) {
				int chosen = chosenSubject(sid, academicYearId, Data.num(item, "LanguageTypeID"));
				if (chosen != 0 && chosen != Data.num(item, "SubjectID")) {
					continue;
				}
			}
			out.add(new JsonObject[] { entry, item });
		}
		return out;
	}

	/** Kits of an organisation's branch for a class and academic year. */
	static List<JsonObject> kitsFor(int organisationId, int branchId, int classId, int academicYearId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : Data.list("catalogKits")) {
			JsonObject k = e.getAsJsonObject();
			if (Data.num(k, "OrganisationID") == organisationId && People.contains(People.array(k, "BranchIDs"), branchId)
					&& Data.num(k, "ClassID") == classId && Data.num(k, "AcademicYearID") == academicYearId) {
				out.add(k);
			}
		}
		return out;
	}

	/** A kit as KitWiseModelClass reads it; the price is that of the lines the buyer cannot leave out. */
	private static JsonObject kitSummary(JsonObject kit, JsonObject student, int academicYearId) {
		int kitId = Data.num(kit, "SchoolStoreItemGroupID");
		int quantity = 0;
		double price = 0;
		List<JsonObject[]> lines = kitLines(kit, student, academicYearId);
		for (JsonObject[] l : lines) {
			int q = Data.num(l[0], "AssignedItemQuantity");
			quantity += q;
			if (Data.num(l[0], "IsEnableItemSelection") == 0) {
				double line = l[0].get("AssignedItemPrice").getAsDouble() * q;
				price += line + taxOn(l[1], line);
			}
		}
		int purchased = 0;
		int paymentMode = 0;
		if (student != null) {
			for (JsonObject o : OrderOps.activeOrders(Data.num(student, "StudentEnrollmentId"))) {
				if (o.get("IsKit").getAsBoolean() && Data.num(o, "SchoolStoreItemGroupID") == kitId) {
					purchased = 1;
					paymentMode = Math.max(paymentMode, Data.num(o, "PaymentModeID"));
				}
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("SchoolStoreItemGroupID", kitId);
		o.addProperty("SchoolStoreItemGroupName", Data.str(kit, "SchoolStoreItemGroupName"));
		o.addProperty("TotalItems", lines.size());
		o.addProperty("ItemQuantity", quantity);
		o.addProperty("ItemGroupPrice", round2(price));
		o.addProperty("IsPurchased", purchased);
		o.addProperty("PaymentModeID", paymentMode);
		o.addProperty("AssignedLeval", Data.num(kit, "AssignedLeval"));
		return o;
	}

	/** The variant of an item the student ordered last (in an order not cancelled); 0 if none. */
	private static int lastOrderedVariant(int studentEnrollmentId, int itemId) {
		int variant = 0;
		int sale = 0;
		for (JsonObject o : OrderOps.activeOrders(studentEnrollmentId)) {
			for (JsonElement e : People.array(o, "Items")) {
				JsonObject l = e.getAsJsonObject();
				if (Data.num(l, "ItemID") == itemId && Data.num(o, "SchoolStoreSaleID") > sale) {
					sale = Data.num(o, "SchoolStoreSaleID");
					variant = Data.num(l, "SchoolStoreItemID");
				}
			}
		}
		return variant;
	}

	/** One kit item as the kit screens read it (KITITEM with its schoolStoreItemSizes). */
	private static JsonObject kitItem(JsonObject kit, JsonObject entry, JsonObject item, JsonObject store, int studentEnrollmentId) {
		JsonObject category = itemCategory(Data.num(item, "SchoolStoreItemCategoryID"));
		JsonObject o = new JsonObject();
		o.addProperty("IsEnableQtyModification", Data.num(entry, "IsEnableQtyModification"));
		o.addProperty("IsEnableItemSelection", Data.num(entry, "IsEnableItemSelection"));
		o.addProperty("FeeAccountID", Data.num(store, "FeeAccountID"));
		o.addProperty("SchoolStoreID", Data.num(store, "SchoolStoreID"));
		o.addProperty("ItemDeliverySourceID", Data.num(item, "ItemDeliverySourceID"));
		o.addProperty("IsKit", 1);
		o.addProperty("SchoolStoreItemGroupID", Data.num(kit, "SchoolStoreItemGroupID"));
		o.addProperty("ImagePath", Data.str(firstVariant(item), "ImagePath"));
		o.addProperty("TaxValue", item.get("TaxValue").getAsDouble());
		o.addProperty("TaxType", Data.num(item, "TaxType"));
		o.addProperty("SchoolStoreItemCategoryName", Data.str(category, "SchoolStoreItemCategoryName"));
		o.addProperty("SchoolStoreItemCategoryID", Data.num(item, "SchoolStoreItemCategoryID"));
		o.addProperty("SchoolStoreSubCategoryID", Data.num(item, "SchoolStoreSubCategoryID"));
		o.addProperty("ItemName", Data.str(item, "ItemName"));
		o.addProperty("AssignedItemPrice", entry.get("AssignedItemPrice").getAsDouble());
		o.addProperty("AssignedItemQuantity", Data.num(entry, "AssignedItemQuantity"));
		o.addProperty("IsGenderSpecific", item.get("IsGenderSpecific").getAsBoolean());
		o.addProperty("AssignedLeval", Data.num(kit, "AssignedLeval"));
		o.addProperty("IsLanguage", item.get("IsLanguage").getAsBoolean());
		o.addProperty("IsDuringAcademicYear", Data.num(entry, "IsDuringAcademicYear"));
		o.addProperty("SchoolStoreSizeTypeID", Data.num(item, "SchoolStoreSizeTypeID"));
		int assigned = lastOrderedVariant(studentEnrollmentId, Data.num(item, "ItemID"));
		String vendor = vendorName(Data.num(item, "VendorID"));
		JsonArray sizes = new JsonArray();
		for (JsonElement e : People.array(item, "Variants")) {
			JsonObject v = e.getAsJsonObject();
			JsonObject s = new JsonObject();
			s.addProperty("IsAssigned", Data.num(v, "SchoolStoreItemID") == assigned ? 1 : 0);
			s.addProperty("SchoolStoreItemID", Data.num(v, "SchoolStoreItemID"));
			s.addProperty("Size", Data.str(v, "Size"));
			s.addProperty("IsKitPrice", Data.num(entry, "IsKitPrice"));
			s.addProperty("ItemPrice", v.get("ItemPrice").getAsDouble());
			s.addProperty("MRP", v.get("MRP").getAsDouble());
			s.addProperty("ItemDescription", Data.str(item, "ItemDescription"));
			s.addProperty("ItemBrandName", brandName(item, v));
			s.addProperty("Colour", Data.str(v, "Colour"));
			s.addProperty("VendorName", vendor);
			sizes.add(s);
		}
		o.add("schoolStoreItemSizes", sizes);
		return o;
	}

	/** The store answering a kit request: the request's organisation and branch, else the kit's own. */
	private static JsonObject storeForKit(Req r, JsonObject kit) {
		JsonObject store = store(People.organisationOf(r), r.getInt("BranchID"));
		if (store == null || Data.num(store, "OrganisationID") != Data.num(kit, "OrganisationID")) {
			store = store(Data.num(kit, "OrganisationID"), People.array(kit, "BranchIDs").get(0).getAsInt());
		}
		return store;
	}

	// ------------------------------------------------------------------ settings and kits

	static String settings(Req r) {
		synchronized (Data.class) {
			JsonObject student = People.student(r.getInt("StudentEnrollmentID"));
			JsonArray display = new JsonArray();
			JsonArray stores = new JsonArray();
			JsonObject store = student == null ? null : store(Data.num(student, "OrganisationID"), Data.num(student, "BranchID"));
			if (store != null) {
				JsonObject d = new JsonObject();
				for (String k : new String[] { "IsUniformCatWiseSale", "IsBooksCatWiseSale", "ShowMRP", "ShowItemPrice", "ShowGST" }) {
					d.addProperty(k, store.get(k).getAsBoolean());
				}
				display.add(d);
				JsonObject s = new JsonObject();
				s.addProperty("SchoolStoreID", Data.num(store, "SchoolStoreID"));
				s.addProperty("SchoolStoreName", Data.str(store, "SchoolStoreName"));
				s.addProperty("FeeAccountID", Data.num(store, "FeeAccountID"));
				s.addProperty("AcademicYearID", r.getInt("AcademicYearID"));
				stores.add(s);
			}
			JsonObject o = new JsonObject();
			o.add("SchoolStoreKitDisplaySettinngs", display);
			o.add("SchoolStore", stores);
			return o.toString();
		}
	}

	/** Per academic year of the student (newest first): the kits of the class the student was in that year. */
	static String studentKits(Req r) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject student = People.student(r.getInt("StudentEnrollmentID"));
			if (student == null) {
				return out.toString();
			}
			List<JsonObject> enrolments = new ArrayList<JsonObject>();
			for (JsonElement e : People.array(student, "Enrolments")) {
				enrolments.add(e.getAsJsonObject());
			}
			enrolments.sort((a, b) -> Data.num(b, "AcademicYearID") - Data.num(a, "AcademicYearID"));
			for (JsonObject en : enrolments) {
				int year = Data.num(en, "AcademicYearID");
				int classId = Data.num(en, "ClassID");
				JsonArray kits = new JsonArray();
				for (JsonObject k : kitsFor(Data.num(student, "OrganisationID"), Data.num(student, "BranchID"), classId, year)) {
					kits.add(kitSummary(k, student, year));
				}
				JsonObject y = new JsonObject();
				y.addProperty("Status", kits.size() > 0 ? 1 : 0);
				y.addProperty("AcademicYear", academicYearName(year));
				y.addProperty("Message", kits.size() > 0 ? ""
						: "Kits for " + Data.str(People.schoolClass(classId), "ClassName") + " are not available for "
								+ academicYearName(year));
				y.addProperty("AcademicYearID", year);
				y.addProperty("ClassID", classId);
				y.add("Kits", kits);
				out.add(y);
			}
			return out.toString();
		}
	}

	static String kitsFeeDueCheck(Req r) {
		synchronized (Data.class) {
			JsonObject student = People.student(r.getInt("StudentEnrollmentID"));
			JsonObject o = new JsonObject();
			if (student != null && student.has("IsFeeDue") && student.get("IsFeeDue").getAsBoolean()) {
				o.addProperty("Status", 0);
				o.addProperty("Message", "Fees of " + Data.str(student, "FullName")
						+ " are due. Please pay the pending fee at the school to buy kits.");
				return o.toString();
			}
			int year = r.getInt("SaleAcademicYearID") > 0 ? r.getInt("SaleAcademicYearID") : r.getInt("AcademicYearID");
			JsonArray kits = new JsonArray();
			for (JsonObject k : kitsFor(People.organisationOf(r), r.getInt("BranchID"), r.getInt("ClassID"), year)) {
				kits.add(kitSummary(k, student, year));
			}
			o.addProperty("Status", 1);
			o.addProperty("Message", kits.toString());
			return o.toString();
		}
	}

	/** The kit's lines grouped by sub-category (kit category), in kit order. */
	private static Map<Integer, List<JsonObject[]>> bySubCategory(List<JsonObject[]> lines) {
		Map<Integer, List<JsonObject[]>> groups = new LinkedHashMap<Integer, List<JsonObject[]>>();
		for (JsonObject[] l : lines) {
			groups.computeIfAbsent(Data.num(l[1], "SchoolStoreSubCategoryID"), k -> new ArrayList<JsonObject[]>()).add(l);
		}
		return groups;
	}

	static String kitCategories(Req r) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject kit = kit(r.getInt("SchoolStoreItemGroupID"));
			if (kit == null) {
				return out.toString();
			}
			int sid = r.getInt("StudentEnrollmentID");
			JsonObject student = People.student(sid);
			int kitId = Data.num(kit, "SchoolStoreItemGroupID");
			Set<Integer> bought = new HashSet<Integer>();
			for (JsonObject o : OrderOps.activeOrders(sid)) {
				for (JsonElement e : People.array(o, "Items")) {
					JsonObject l = e.getAsJsonObject();
					JsonObject item = item(Data.num(l, "ItemID"));
					if (Data.num(l, "SchoolStoreItemGroupID") == kitId && item != null) {
						bought.add(Data.num(item, "SchoolStoreSubCategoryID"));
					}
				}
			}
			for (Map.Entry<Integer, List<JsonObject[]>> g : bySubCategory(kitLines(kit, student, r.getInt("AcademicYearID"))).entrySet()) {
				int quantity = 0;
				for (JsonObject[] l : g.getValue()) {
					quantity += Data.num(l[0], "AssignedItemQuantity");
				}
				JsonObject c = new JsonObject();
				c.addProperty("SchoolStoreSubCategoryID", g.getKey());
				c.addProperty("SchoolStoreSubCategoryName", Data.str(subCategory(g.getKey()), "SchoolStoreSubCategoryName"));
				c.addProperty("ItemQty", quantity);
				c.addProperty("ItemsCount", g.getValue().size());
				c.addProperty("IsPurchased", bought.contains(g.getKey()) ? 1 : 0);
				out.add(c);
			}
			return out.toString();
		}
	}

	static String kitItems(Req r) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject kit = kit(r.getInt("SchoolStoreItemGroupID"));
			if (kit == null) {
				return out.toString();
			}
			int sid = r.getInt("StudentEnrollmentID");
			JsonObject store = storeForKit(r, kit);
			for (Map.Entry<Integer, List<JsonObject[]>> g : bySubCategory(kitLines(kit, People.student(sid), r.getInt("AcademicYearID"))).entrySet()) {
				JsonArray items = new JsonArray();
				for (JsonObject[] l : g.getValue()) {
					items.add(kitItem(kit, l[0], l[1], store, sid));
				}
				JsonObject c = new JsonObject();
				c.addProperty("SchoolStoreSubCategoryID", g.getKey());
				c.addProperty("SchoolStoreSubCategoryName", Data.str(subCategory(g.getKey()), "SchoolStoreSubCategoryName"));
				c.add("schoolStoreItems", items);
				out.add(c);
			}
			return out.toString();
		}
	}

	/** The items of one kit category, grouped by vendor. */
	static String kitCategoryItems(Req r) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject kit = kit(r.getInt("SchoolStoreItemGroupID"));
			if (kit == null) {
				return out.toString();
			}
			int sid = r.getInt("StudentEnrollmentID");
			int subCategoryId = r.getInt("SchoolStoreSubCategoryID");
			JsonObject store = storeForKit(r, kit);
			Map<Integer, JsonArray> vendors = new LinkedHashMap<Integer, JsonArray>();
			for (JsonObject[] l : kitLines(kit, People.student(sid), r.getInt("AcademicYearID"))) {
				if (Data.num(l[1], "SchoolStoreSubCategoryID") == subCategoryId) {
					vendors.computeIfAbsent(Data.num(l[1], "VendorID"), k -> new JsonArray()).add(kitItem(kit, l[0], l[1], store, sid));
				}
			}
			for (Map.Entry<Integer, JsonArray> v : vendors.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("VendorID", v.getKey());
				o.addProperty("VendorName", vendorName(v.getKey()));
				o.add("schoolStoreItems", v.getValue());
				out.add(o);
			}
			return out.toString();
		}
	}

	// ------------------------------------------------------------------ languages

	/** Language items of kits, grouped by language type, then by subject (subject id -> [kit line, item] pairs). */
	private static Map<Integer, Map<Integer, List<JsonObject[]>>> languageGroups(List<JsonObject> kits) {
		Map<Integer, Map<Integer, List<JsonObject[]>>> types = new LinkedHashMap<Integer, Map<Integer, List<JsonObject[]>>>();
		for (JsonObject kit : kits) {
			for (JsonElement e : People.array(kit, "Items")) {
				JsonObject entry = e.getAsJsonObject();
				JsonObject item = item(Data.num(entry, "ItemID"));
				if (item != null && item.get("IsLanguage").getAsBoolean()) {
					types.computeIfAbsent(Data.num(item, "LanguageTypeID"), k -> new LinkedHashMap<Integer, List<JsonObject[]>>())
							.computeIfAbsent(Data.num(item, "SubjectID"), k -> new ArrayList<JsonObject[]>())
							.add(new JsonObject[] { entry, item });
				}
			}
		}
		return types;
	}

	private static String languageTypeName(int id) {
		return Data.str(Data.find("catalogLanguageTypes", "LanguageTypeID", id), "LanguageTypeName");
	}

	private static String subjectName(int id) {
		return Data.str(Data.find("catalogSubjects", "SubjectID", id), "SubjectName");
	}

	/** The language types of the class's kits with their subjects; Selected marks the student's choice. */
	static String languages(Req r) {
		synchronized (Data.class) {
			int sid = r.getInt("StudentEnrollmentID");
			int year = r.getInt("AcademicYearID");
			JsonObject student = People.student(sid);
			List<JsonObject> kits = new ArrayList<JsonObject>();
			for (JsonElement e : Data.list("catalogKits")) {
				JsonObject k = e.getAsJsonObject();
				if (Data.num(k, "OrganisationID") == People.organisationOf(r) && Data.num(k, "ClassID") == r.getInt("ClassID")
						&& Data.num(k, "AcademicYearID") == year
						&& (student == null || People.contains(People.array(k, "BranchIDs"), Data.num(student, "BranchID")))) {
					kits.add(k);
				}
			}
			JsonArray out = new JsonArray();
			for (Map.Entry<Integer, Map<Integer, List<JsonObject[]>>> t : languageGroups(kits).entrySet()) {
				int chosen = chosenSubject(sid, year, t.getKey());
				JsonArray subs = new JsonArray();
				for (Integer subjectId : t.getValue().keySet()) {
					JsonObject s = new JsonObject();
					s.addProperty("SubjectID", subjectId);
					s.addProperty("SubjectName", subjectName(subjectId));
					s.addProperty("Selected", subjectId == chosen ? 1 : 0);
					subs.add(s);
				}
				JsonObject o = new JsonObject();
				o.addProperty("LanguageTypeID", t.getKey());
				o.addProperty("LanguageTypeName", languageTypeName(t.getKey()));
				o.add("subs", subs);
				out.add(o);
			}
			return out.toString();
		}
	}

	/** The kit's language types with, per subject, its items' count, quantity and price. */
	static String kitLanguages(Req r) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject kit = kit(r.getInt("SchoolStoreItemGroupID"));
			if (kit == null) {
				return out.toString();
			}
			List<JsonObject> kits = new ArrayList<JsonObject>();
			kits.add(kit);
			for (Map.Entry<Integer, Map<Integer, List<JsonObject[]>>> t : languageGroups(kits).entrySet()) {
				JsonArray data = new JsonArray();
				for (Map.Entry<Integer, List<JsonObject[]>> s : t.getValue().entrySet()) {
					int quantity = 0;
					double price = 0;
					for (JsonObject[] l : s.getValue()) {
						int q = Data.num(l[0], "AssignedItemQuantity");
						quantity += q;
						price += price(firstVariant(l[1]), l[0]) * q;
					}
					JsonObject o = new JsonObject();
					o.addProperty("SubjectID", s.getKey());
					o.addProperty("SubjectName", subjectName(s.getKey()));
					o.addProperty("TotalItems", s.getValue().size());
					o.addProperty("ItemQuantity", quantity);
					o.addProperty("ItemGroupPrice", round2(price));
					o.addProperty("TaxValue", s.getValue().get(0)[1].get("TaxValue").getAsDouble());
					data.add(o);
				}
				JsonObject o = new JsonObject();
				o.addProperty("LanguageTypeID", t.getKey());
				o.addProperty("LanguageTypeName", languageTypeName(t.getKey()));
				o.add("data", data);
				out.add(o);
			}
			return out.toString();
		}
	}

	/** Saves "languageTypeId,subjectId/languageTypeId,subjectId" for the student and year; answers the count saved. */
	static String updateLanguages(Req r) {
		synchronized (Data.class) {
			int sid = r.getInt("StudentEnrollmentID");
			int year = r.getInt("AcademicYearID");
			String table = r.get("tabledata") == null ? "" : r.get("tabledata").trim();
			JsonArray choices = Data.list("storeLanguageChoices");
			int saved = 0;
			for (String pair : table.split("/")) {
				String[] p = pair.split(",");
				if (p.length != 2) {
					continue;
				}
				int type = Integer.parseInt(p[0].trim());
				int subject = Integer.parseInt(p[1].trim());
				for (int i = choices.size() - 1; i >= 0; i--) {
					JsonObject c = choices.get(i).getAsJsonObject();
					if (Data.num(c, "StudentEnrollmentID") == sid && Data.num(c, "AcademicYearID") == year
							&& Data.num(c, "LanguageTypeID") == type) {
						choices.remove(i);
					}
				}
				JsonObject c = new JsonObject();
				c.addProperty("StudentEnrollmentID", sid);
				c.addProperty("AcademicYearID", year);
				c.addProperty("LanguageTypeID", type);
				c.addProperty("SubjectID", subject);
				choices.add(c);
				saved++;
			}
			return String.valueOf(saved);
		}
	}

	// ------------------------------------------------------------------ single items

	/** Whether an item is in a category, given as an item category id or a sub-category id. */
	static boolean inCategory(JsonObject item, int categoryId) {
		return Data.num(item, "SchoolStoreItemCategoryID") == categoryId || Data.num(item, "SchoolStoreSubCategoryID") == categoryId;
	}

	/** The single items a buyer sees in a store (of the buyer's gender when known). */
	static List<JsonObject> individualItems(JsonObject store, String gender) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (store == null) {
			return out;
		}
		for (JsonElement e : Data.list("catalogItems")) {
			JsonObject item = e.getAsJsonObject();
			if (item.get("IsIndividual").getAsBoolean()
					&& People.contains(People.array(item, "SchoolStoreIDs"), Data.num(store, "SchoolStoreID"))
					&& forGender(item, gender)) {
				out.add(item);
			}
		}
		return out;
	}

	/** Store and gender of a request: its organisation and branch; the gender of its student if it names one. */
	private static JsonObject buyerStore(Req r) {
		return store(People.organisationOf(r), r.getInt("BranchID"));
	}

	private static String buyerGender(Req r) {
		JsonObject student = People.student(r.getInt("StudentEnrollmentID"));
		return student == null ? "" : gender(student);
	}

	/** Price and brand test of a variant; to <= 0 means no upper bound, an empty set any brand. */
	private static boolean passes(JsonObject item, JsonObject v, int from, int to, Set<Integer> brands) {
		double p = v.get("ItemPrice").getAsDouble();
		return p >= from && (to <= 0 || p <= to) && (brands.isEmpty() || brands.contains(brandId(item, v)));
	}

	/**
	 * One single item as the item list reads it (INDITEM: Colourdt and their Sizedt), keeping only the variants that
	 * pass the price and brand test (null if none does). IsAssigned marks the variant in the student's cart, else the
	 * first one.
	 */
	static JsonObject individualItem(JsonObject item, JsonObject store, int cartVariant, int from, int to, Set<Integer> brands) {
		Map<String, JsonArray> colours = new LinkedHashMap<String, JsonArray>();
		List<JsonObject> kept = new ArrayList<JsonObject>();
		int assigned = 0;
		for (JsonElement e : People.array(item, "Variants")) {
			JsonObject v = e.getAsJsonObject();
			if (passes(item, v, from, to, brands)) {
				kept.add(v);
				if (assigned == 0 || Data.num(v, "SchoolStoreItemID") == cartVariant) {
					assigned = Data.num(v, "SchoolStoreItemID");
				}
			}
		}
		if (kept.isEmpty()) {
			return null;
		}
		for (JsonObject v : kept) {
			JsonObject s = new JsonObject();
			s.addProperty("IsAssigned", Data.num(v, "SchoolStoreItemID") == assigned ? 1 : 0);
			s.addProperty("Size", Data.str(v, "Size"));
			s.addProperty("TaxValue", item.get("TaxValue").getAsDouble());
			s.addProperty("TaxType", Data.num(item, "TaxType"));
			s.addProperty("ItemPrice", v.get("ItemPrice").getAsDouble());
			s.addProperty("MRP", v.get("MRP").getAsDouble());
			s.addProperty("ItemDescription", Data.str(item, "ItemDescription"));
			s.addProperty("ImagePath", Data.str(v, "ImagePath"));
			s.addProperty("SchoolStoreItemID", Data.num(v, "SchoolStoreItemID"));
			s.addProperty("ItemBrandName", brandName(item, v));
			colours.computeIfAbsent(Data.str(v, "Colour"), k -> new JsonArray()).add(s);
		}
		JsonArray colourdt = new JsonArray();
		for (Map.Entry<String, JsonArray> c : colours.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("Colour", c.getKey());
			o.add("Sizedt", c.getValue());
			colourdt.add(o);
		}
		JsonObject category = itemCategory(Data.num(item, "SchoolStoreItemCategoryID"));
		JsonObject o = new JsonObject();
		o.addProperty("ItemID", Data.num(item, "ItemID"));
		o.addProperty("ItemName", Data.str(item, "ItemName"));
		o.addProperty("FeeAccountID", Data.num(store, "FeeAccountID"));
		o.addProperty("SchoolStoreID", Data.num(store, "SchoolStoreID"));
		o.addProperty("SchoolStoreSizeTypeID", Data.num(item, "SchoolStoreSizeTypeID"));
		o.addProperty("IsGenderSpecific", item.get("IsGenderSpecific").getAsBoolean());
		o.addProperty("ItemDeliverySourceID", Data.num(item, "ItemDeliverySourceID"));
		o.addProperty("IsKit", 0);
		o.addProperty("SchoolStoreItemGroupID", 0);
		o.addProperty("AssignedItemQuantity", 1);
		o.addProperty("AssignedLeval", 0);
		o.addProperty("IsLanguage", item.get("IsLanguage").getAsBoolean());
		o.addProperty("SchoolStoreItemCategoryID", Data.num(item, "SchoolStoreItemCategoryID"));
		o.addProperty("SchoolStoreItemCategoryName", Data.str(category, "SchoolStoreItemCategoryName"));
		o.addProperty("SchoolStoreSubCategoryID", Data.num(item, "SchoolStoreSubCategoryID"));
		o.addProperty("SchoolStoreSubCategoryName",
				Data.str(subCategory(Data.num(item, "SchoolStoreSubCategoryID")), "SchoolStoreSubCategoryName"));
		o.add("Colourdt", colourdt);
		return o;
	}

	/** The items of a category as an INDITEM array, filtered by price and brand. */
	private static JsonArray itemArray(List<JsonObject> items, int categoryId, JsonObject store, int studentEnrollmentId, int from,
			int to, Set<Integer> brands) {
		JsonArray out = new JsonArray();
		for (JsonObject item : items) {
			if (inCategory(item, categoryId)) {
				JsonObject o = individualItem(item, store, CartOps.cartVariant(studentEnrollmentId, item), from, to, brands);
				if (o != null) {
					out.add(o);
				}
			}
		}
		return out;
	}

	/** Sub-categories (home screen cards) with the count of their single items. */
	private static String subCategoriesOf(List<JsonObject> items) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("catalogSubCategories")) {
			JsonObject c = e.getAsJsonObject();
			int count = 0;
			for (JsonObject item : items) {
				if (Data.num(item, "SchoolStoreSubCategoryID") == Data.num(c, "SchoolStoreSubCategoryID")) {
					count++;
				}
			}
			if (count > 0) {
				JsonObject o = new JsonObject();
				o.addProperty("SchoolStoreSubCategoryID", Data.num(c, "SchoolStoreSubCategoryID"));
				o.addProperty("SchoolStoreSubCategoryName", Data.str(c, "SchoolStoreSubCategoryName"));
				o.addProperty("ItemsCount", count);
				out.add(o);
			}
		}
		return out.toString();
	}

	static String studentItemCategories(Req r) {
		synchronized (Data.class) {
			JsonObject student = People.student(r.getInt("StudentEnrollmentID"));
			if (student == null) {
				return new JsonArray().toString();
			}
			return subCategoriesOf(individualItems(storeOfStudent(r.getInt("StudentEnrollmentID")), gender(student)));
		}
	}

	static String mcbItemCategories(Req r) {
		synchronized (Data.class) {
			return subCategoriesOf(individualItems(buyerStore(r), ""));
		}
	}

	/** Item categories that have single items, each with its sub-category (in catalogue order). */
	private static JsonArray itemCategoriesOf(List<JsonObject> items, int withinCategoryId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("catalogItemCategories")) {
			JsonObject c = e.getAsJsonObject();
			int id = Data.num(c, "SchoolStoreItemCategoryID");
			if (withinCategoryId > 0 && id != withinCategoryId && Data.num(c, "SchoolStoreSubCategoryID") != withinCategoryId) {
				continue;
			}
			int count = 0;
			for (JsonObject item : items) {
				if (Data.num(item, "SchoolStoreItemCategoryID") == id) {
					count++;
				}
			}
			if (count > 0) {
				JsonObject o = new JsonObject();
				o.addProperty("SchoolStoreItemCategoryID", id);
				o.addProperty("SchoolStoreItemCategoryName", Data.str(c, "SchoolStoreItemCategoryName"));
				o.addProperty("SchoolStoreSubCategoryID", Data.num(c, "SchoolStoreSubCategoryID"));
				o.addProperty("SchoolStoreSubCategoryName",
						Data.str(subCategory(Data.num(c, "SchoolStoreSubCategoryID")), "SchoolStoreSubCategoryName"));
				o.addProperty("ItemsCount", count);
				out.add(o);
			}
		}
		return out;
	}

	static String individualCategories(Req r) {
		synchronized (Data.class) {
			return itemCategoriesOf(individualItems(buyerStore(r), buyerGender(r)), 0).toString();
		}
	}

	static String individualItemsByCategory(Req r) {
		synchronized (Data.class) {
			JsonObject store = buyerStore(r);
			return itemArray(individualItems(store, buyerGender(r)), r.getInt("SchoolStoreSubCategoryID"), store,
					r.getInt("StudentEnrollmentID"), 0, 0, new HashSet<Integer>()).toString();
		}
	}

	/** The item categories of a sub-category (or the one item category named), each with its items. */
	static String categoryWiseItems(Req r) {
		synchronized (Data.class) {
			JsonObject store = buyerStore(r);
			int sid = r.getInt("StudentEnrollmentID");
			List<JsonObject> items = individualItems(store, buyerGender(r));
			JsonArray out = itemCategoriesOf(items, r.getInt("SchoolStoreSubCategoryID"));
			for (JsonElement e : out) {
				JsonObject c = e.getAsJsonObject();
				c.add("schoolStoreItems", itemArray(items, Data.num(c, "SchoolStoreItemCategoryID"), store, sid, 0, 0, new HashSet<Integer>()));
			}
			return out.toString();
		}
	}

	/** Price range and brands of a category's items, for the filter screen. */
	static String filters(Req r) {
		synchronized (Data.class) {
			int categoryId = r.getInt("SchoolStoreItemCategoryID");
			double min = 0;
			double max = 0;
			boolean any = false;
			Map<Integer, String> brands = new LinkedHashMap<Integer, String>();
			for (JsonObject item : individualItems(buyerStore(r), buyerGender(r))) {
				if (!inCategory(item, categoryId)) {
					continue;
				}
				for (JsonElement e : People.array(item, "Variants")) {
					JsonObject v = e.getAsJsonObject();
					double p = v.get("ItemPrice").getAsDouble();
					min = any ? Math.min(min, p) : p;
					max = any ? Math.max(max, p) : p;
					any = true;
					brands.put(brandId(item, v), brandName(item, v));
				}
			}
			JsonArray b = new JsonArray();
			for (Map.Entry<Integer, String> e : brands.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("SchoolStoreShoeBrandID", e.getKey());
				o.addProperty("ItemBrandName", e.getValue());
				b.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("price_min", min);
			o.addProperty("price_max", max);
			o.add("Brands", b);
			return o.toString();
		}
	}

	static String itemsByFilter(Req r) {
		synchronized (Data.class) {
			Set<Integer> brands = new HashSet<Integer>();
			String ids = r.get("BrandIDs") == null ? "" : r.get("BrandIDs");
			for (String id : ids.split(",")) {
				if (!id.trim().isEmpty()) {
					brands.add(Integer.parseInt(id.trim()));
				}
			}
			JsonObject store = buyerStore(r);
			return itemArray(individualItems(store, buyerGender(r)), r.getInt("SchoolStoreItemCategoryID"), store,
					r.getInt("StudentEnrollmentID"), r.getInt("Price_From"), r.getInt("Price_To"), brands).toString();
		}
	}

	// ------------------------------------------------------------------ size charts, delivery, cash on delivery

	private static final String[] CHARTS = { "ShirtSizeChart", "SkirtSizeChart", "PantSizeChart", "ShoeSizeChart", "PinosSizeChart",
			"BeltSizeChart" };

	/**
	 * The size chart of the item's size type (from the chosen size's item, else the category): the organisation's own
	 * chart rows, else the common ones, narrowed to the sizes the item comes in. The other five lists are empty.
	 */
	static String sizeChart(Req r) {
		synchronized (Data.class) {
			int org = People.organisationOf(r);
			JsonObject item = r.getInt("SchoolStoreItemID") > 0 ? itemOfVariant(r.getInt("SchoolStoreItemID")) : null;
			int type = Data.num(itemCategory(r.getInt("SchoolStoreItemCategoryID")), "SchoolStoreSizeTypeID");
			if (type == 0 && item != null) {
				type = Data.num(item, "SchoolStoreSizeTypeID");
			}
			Set<String> sizes = new HashSet<String>();
			if (item != null) {
				for (JsonElement v : People.array(item, "Variants")) {
					sizes.add(Data.str(v.getAsJsonObject(), "Size"));
				}
			}
			JsonObject o = new JsonObject();
			for (int t = 1; t <= CHARTS.length; t++) {
				JsonArray rows = new JsonArray();
				if (type == 0 || type == t) {
					JsonObject chart = null;
					for (JsonElement e : Data.list("catalogSizeCharts")) {
						JsonObject c = e.getAsJsonObject();
						if (Data.num(c, "SchoolStoreSizeTypeID") == t
								&& (Data.num(c, "OrganisationID") == org || (chart == null && Data.num(c, "OrganisationID") == 0))) {
							chart = c;
						}
					}
					JsonArray all = People.array(chart, "Rows");
					for (JsonElement e : all) {
						if (sizes.isEmpty() || fits(e.getAsJsonObject(), sizes)) {
							rows.add(e.deepCopy());
						}
					}
					if (rows.size() == 0) {
						rows = all.deepCopy();
					}
				}
				o.add(CHARTS[t - 1], rows);
			}
			return o.toString();
		}
	}

	private static boolean fits(JsonObject row, Set<String> sizes) {
		if (row.has("ShoeSizes")) {
			for (JsonElement s : row.getAsJsonArray("ShoeSizes")) {
				if (sizes.contains(Data.str(s.getAsJsonObject(), "UKSize"))) {
					return true;
				}
			}
			return false;
		}
		return sizes.contains(Data.str(row, "Size"));
	}

	/** The charge row of a delivery source for a branch and kit level (the level's own row, else the one for all). */
	static JsonObject deliveryCharge(int organisationId, int branchId, int assignLevel, int deliverySourceId) {
		JsonObject any = null;
		for (JsonElement e : Data.list("catalogDeliveryCharges")) {
			JsonObject c = e.getAsJsonObject();
			if (Data.num(c, "OrganisationID") == organisationId && Data.num(c, "BranchID") == branchId
					&& Data.num(c, "DeliverySourceID") == deliverySourceId) {
				if (Data.num(c, "AssignLevel") == assignLevel) {
					return c;
				}
				if (Data.num(c, "AssignLevel") == -1) {
					any = c;
				}
			}
		}
		return any;
	}

	static String deliverySources(Req r) {
		synchronized (Data.class) {
			int org = People.organisationOf(r);
			JsonArray out = new JsonArray();
			for (JsonElement e : Data.list("catalogDeliverySources")) {
				JsonObject s = e.getAsJsonObject();
				JsonObject c = deliveryCharge(org, r.getInt("BranchID"), r.getInt("AssignLevel"), Data.num(s, "DeliverySourceID"));
				if (c != null) {
					JsonObject o = new JsonObject();
					o.addProperty("DeliverySourceID", Data.num(s, "DeliverySourceID"));
					o.addProperty("DeliverySource", Data.str(s, "DeliverySource"));
					o.addProperty("DeliveryCharges", c.get("DeliveryCharges").getAsDouble());
					o.addProperty("DeliveryChargesDisplayName", Data.str(c, "DeliveryChargesDisplayName"));
					out.add(o);
				}
			}
			return out.toString();
		}
	}

	static String isCashDelivery(Req r) {
		synchronized (Data.class) {
			JsonObject o = new JsonObject();
			o.addProperty("IsCashDelivery", Data.num(storeById(r.getInt("SchoolStoreID")), "IsCashDelivery"));
			return o.toString();
		}
	}
}
