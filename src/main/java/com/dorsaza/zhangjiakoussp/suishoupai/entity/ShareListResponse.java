/*
 * Holds one shared entry with its counts, author, coordinates, audit and processing fields, and a
 * head bitmap, and implements Parcelable so it can travel in an Intent or Bundle. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order: 19 strings and then
 * the bitmap. Numeric values such as counts and coordinates are kept as strings, exactly as
 * received.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareListResponse implements Parcelable {
	public String ShareID;
	public String Title;
	public String Content;
	public String PraiseCount;//赞数
	public String ReviewCount;//评论数
	public String CreateTime;
	public String CreateName;//发布人
	public String CreatePhone;
	public String Lon;//经度
	public String Lat;//纬度
	public String AttachList;
	public String HeadPortrait;
	public String ShareAddress;
	public String AuditStateName;
	public String AuditBouns;
	public String ProcessingResults;//处理结果
	public String ProcessingTime;
	public String PollutionType;//事件类型
	public String PollutionSiteID;//监测点编号
	/**
	 * Parcelled after the strings, so its pixel data adds to the parcel size.
	 */
	public Bitmap headDrawable;
	private final int NONULL = 0;
	private final int YESNULL = 1;

	/**
	 * Parameter order differs from field order: headDrawable comes before PollutionType and
	 * PollutionSiteID.
	 */
	public ShareListResponse(String ShareID, String Title, String Content,
			String PraiseCount, String ReviewCount, String CreateTime,
			String CreateName, String CreatePhone, String Lon, String Lat,
			String AttachList, String HeadPortrait, String ShareAddress,
			String AuditStateName, String AuditBouns, String ProcessingResults,
			String ProcessingTime, Bitmap headDrawable, String PollutionType,
			String PollutionSiteID) {
		super();
		this.ShareID = ShareID;
		this.Title = Title;
		this.Content = Content;
		this.PraiseCount = PraiseCount;
		this.ReviewCount = ReviewCount;
		this.CreateTime = CreateTime;
		this.CreateName = CreateName;
		this.CreatePhone = CreatePhone;
		this.Lon = Lon;
		this.Lat = Lat;
		this.AttachList = AttachList;
		this.HeadPortrait = HeadPortrait;
		this.ShareAddress = ShareAddress;
		this.AuditStateName = AuditStateName;
		this.AuditBouns = AuditBouns;
		this.ProcessingResults = ProcessingResults;
		this.ProcessingTime = ProcessingTime;
		this.headDrawable = headDrawable;
		this.PollutionType = PollutionType;
		this.PollutionSiteID=PollutionSiteID;
	}
	/**
	 * Leaves every field null; the fields are public, so callers fill them in directly.
	 */
	public ShareListResponse() {
		super();
	}

	public Bitmap getHeadDrawable() {
		return headDrawable;
	}

	public void setHeadDrawable(Bitmap headDrawable) {
		this.headDrawable = headDrawable;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(ShareID);
			dest.writeString(Title);
			dest.writeString(Content);
			dest.writeString(PraiseCount);
			dest.writeString(ReviewCount);
			dest.writeString(CreateTime);
			dest.writeString(CreateName);
			dest.writeString(CreatePhone);
			dest.writeString(Lon);
			dest.writeString(Lat);
			dest.writeString(AttachList);
			dest.writeString(HeadPortrait);
			dest.writeString(ShareAddress);
			dest.writeString(AuditStateName);
			dest.writeString(AuditBouns);
			dest.writeString(ProcessingResults);
			dest.writeString(ProcessingTime);
			dest.writeString(PollutionType);
			dest.writeString(PollutionSiteID);
			// writeParcelable also records the class, so a null bitmap round-trips as null.
			dest.writeParcelable(headDrawable, flags);
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<ShareListResponse> CREATOR = new Parcelable.Creator<ShareListResponse>() {
		@Override
		public ShareListResponse createFromParcel(Parcel source) {
			return new ShareListResponse(source);
		}

		@Override
		public ShareListResponse[] newArray(int size) {
			return new ShareListResponse[size];
		}
	};

	/**
	 * Reads must mirror writeToParcel exactly; a new field must be added at the same position in
	 * both methods, or every later value shifts.
	 */
	public ShareListResponse(Parcel in) {
			ShareID = in.readString();
			Title = in.readString();
			Content = in.readString();
			PraiseCount = in.readString();
			ReviewCount = in.readString();
			CreateTime = in.readString();
			CreateName = in.readString();
			CreatePhone = in.readString();
			Lon = in.readString();
			Lat = in.readString();
			AttachList = in.readString();
			HeadPortrait = in.readString();
			ShareAddress = in.readString();
			AuditStateName = in.readString();
			AuditBouns = in.readString();
			ProcessingResults = in.readString();
			ProcessingTime = in.readString();
			PollutionType = in.readString();
			PollutionSiteID = in.readString();
			// This class's loader is used to resolve the parcelled Bitmap class.
			headDrawable = in.readParcelable(ShareListResponse.class.getClassLoader());
	}
}
