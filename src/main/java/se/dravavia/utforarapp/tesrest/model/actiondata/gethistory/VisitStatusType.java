/*
 * Visit states in the history reply. Each @SerializedName gives the exact JSON string that Gson
 * maps to and from the constant.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.gethistory;

import com.google.gson.annotations.SerializedName;

public enum VisitStatusType
{
	@SerializedName("Planned") Planned,
	@SerializedName("Started") Started,
	@SerializedName("Done") Done,
	@SerializedName("PartiallyDone") PartiallyDone,
	@SerializedName("Skipped") Skipped,
	@SerializedName("Cancelled") Cancelled
}
