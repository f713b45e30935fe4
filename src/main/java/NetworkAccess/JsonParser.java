package NetworkAccess;

import BusinessModels.AppPersonalSingaleton;
import BusinessModels.CornerModel;
import android.content.Context;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	Context context;

	public JsonParser(Context context) {
		this.context = context;
	}

	/**
	 * Refills the singleton's corner lists in place from the corners array and sets the ghost
	 * corner; bad JSON leaves the lists empty.
	 */
	public void parseCorners(String json) {
		AppPersonalSingaleton sing = AppPersonalSingaleton.getInstance();
		// The lists are cleared in place, not replaced, because the adapters hold these same
		// lists.
		sing.homeCorners.clear();
		sing.corners.clear();
		sing.ghostCorner = null;
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// A missing key throws during the loop, and the catch then empties lists that were
				// partly filled.
				CornerModel corner = new CornerModel(o.getString("c_id"),
						o.getString("c_name"), o.getString("c_isLocked"));
				String type = o.getString("c_type");
				// Any type other than home or ghost is an own corner, and a later ghost replaces
				// an earlier one.
				if (type.equals("home"))
					sing.homeCorners.add(corner);
				else if (type.equals("ghost"))
					sing.ghostCorner = corner;
				else
					sing.corners.add(corner);
			}
		} catch (JSONException e) {
			// This recursion ends because "[]" parses.
			parseCorners("[]");
		}
	}
}
