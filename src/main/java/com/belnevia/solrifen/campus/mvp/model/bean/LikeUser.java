/*
 * A Parcelable user record with public string fields. The constructor and writeToParcel keep the
 * same fixed field order so the record can pass between Android components. getId falls back to
 * userId when id is empty.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LikeUser implements Parcelable
{
	public String id;
	public   String avatar;
	public   String alias;
	public   String gender;
	public   String img;
	public   String backgroundImg;
	public   String userRole;
	public   String name;
	public   String userId;

	public LikeUser()
	{
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them (id, name, img, backgroundImg,
	 * gender, userRole, alias, userId, avatar); changing the order on only one side shifts every
	 * value into the wrong field.
	 */
	public LikeUser(Parcel in)
	{
		id = in.readString();
		name = in.readString();
		img = in.readString();
		backgroundImg = in.readString();
		gender = in.readString();
		userRole = in.readString();
		alias = in.readString();
		userId = in.readString();
		avatar = in.readString();
	}

	public static final Creator<LikeUser> CREATOR = new Creator<LikeUser>()
	{
		@Override
		public LikeUser createFromParcel(Parcel in)
		{
			return new LikeUser(in);
		}

		@Override
		public LikeUser[] newArray(int size)
		{
			return new LikeUser[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(img);
		dest.writeString(backgroundImg);
		dest.writeString(gender);
		dest.writeString(userRole);
		dest.writeString(alias);
		dest.writeString(userId);
		dest.writeString(avatar);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getId()
	{
		// id is null or empty and userId is not, for example id "" and userId "42": the getter
		// returns "42" and stores it in id, so later calls return "42" directly.
		if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(userId))
		{
			id = userId;
		}
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}
}
