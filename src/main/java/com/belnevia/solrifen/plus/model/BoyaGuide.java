/*
 * Parcelable model of a guide tree three levels deep: a BoyaGuide holds a question and its
 * sections, each SectionListEntity holds a title and its elements, and each ElementListEntity
 * holds one typed element. At every level, writeToParcel writes the fields in a fixed order and
 * the protected Parcel constructor reads them back in that same order. The nested lists go through
 * each child's CREATOR, so one call carries a whole guide across a Parcel. Element content is
 * stored as a raw Object and read back through two getters, one for text and one for a list.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A BOYA service guide: a question and its answer in sections. Each section holds elements of
 * different types (text, link, picture, video, download, position, ol).
 */
public class BoyaGuide implements Parcelable {
    private String question;
    private List<SectionListEntity> sectionList;

    public BoyaGuide() {
    }

    /**
     * Reads question and then the sections. The order must match writeToParcel, because a Parcel
     * carries no field names.
     */
    protected BoyaGuide(Parcel in) {
        question = in.readString();
        // createTypedArrayList returns null when a null list was written, so sectionList can be
        // null after a round trip.
        sectionList = in.createTypedArrayList(SectionListEntity.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a BoyaGuide, so it must stay
     * public static final and keep that name.
     */
    public static final Creator<BoyaGuide> CREATOR = new Creator<BoyaGuide>() {
        @Override
        public BoyaGuide createFromParcel(Parcel in) {
            return new BoyaGuide(in);
        }

        @Override
        public BoyaGuide[] newArray(int size) {
            return new BoyaGuide[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeTypedList(sectionList);
    }

    public String getQuestion() {
        return question;
    }

    public List<SectionListEntity> getSectionList() {
        return sectionList;
    }

    /**
     * One titled section. Its elements parcel through ElementListEntity.CREATOR in the same way
     * that sections parcel through this class's CREATOR.
     */
    public static class SectionListEntity implements Parcelable {
        private String title;
        private List<ElementListEntity> elementList;

        public SectionListEntity() {
        }

        protected SectionListEntity(Parcel in) {
            title = in.readString();
            elementList = in.createTypedArrayList(ElementListEntity.CREATOR);
        }

        public static final Creator<SectionListEntity> CREATOR = new Creator<SectionListEntity>() {
            @Override
            public SectionListEntity createFromParcel(Parcel in) {
                return new SectionListEntity(in);
            }

            @Override
            public SectionListEntity[] newArray(int size) {
                return new SectionListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(elementList);
        }

        public String getTitle() {
            return title;
        }

        public List<ElementListEntity> getElementList() {
            return elementList;
        }

        /**
         * One element of a section. Every field except content is a String, so coordinates and
         * sizes stay as text and any number parsing is left to the caller.
         */
        public static class ElementListEntity implements Parcelable {
            private String type;
            private String url;
            /**
             * A string for most element types; a list of strings for an "ol" (ordered list)
             * element. Gson fills it with a String or a List accordingly.
             */
            private Object content;
            private String positionName;
            private String latitude;
            private String longitude;
            private String width;
            private String height;

            public ElementListEntity() {
            }

            /**
             * Reads the eight fields in the order writeToParcel writes them. content uses
             * readValue because it may hold either a String or a List.
             */
            protected ElementListEntity(Parcel in) {
                type = in.readString();
                url = in.readString();
                // The class loader is passed so readValue can rebuild the stored value. A list
                // comes back as an ArrayList whose items are each read the same way.
                content = in.readValue(ElementListEntity.class.getClassLoader());
                positionName = in.readString();
                latitude = in.readString();
                longitude = in.readString();
                width = in.readString();
                height = in.readString();
            }

            public static final Creator<ElementListEntity> CREATOR = new Creator<ElementListEntity>() {
                @Override
                public ElementListEntity createFromParcel(Parcel in) {
                    return new ElementListEntity(in);
                }

                @Override
                public ElementListEntity[] newArray(int size) {
                    return new ElementListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(url);
                // writeValue handles both a String and a List of Strings.
                dest.writeValue(content);
                dest.writeString(positionName);
                dest.writeString(latitude);
                dest.writeString(longitude);
                dest.writeString(width);
                dest.writeString(height);
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            /**
             * The content as text; null when the content is a list.
             */
            public String getContentStr() {
                // Example: content "Open the app" returns that text, while content ["a","b"]
                // returns null, and so does a null content.
                return content instanceof String ? (String) content : null;
            }

            /**
             * The content as a list of lines; null when the content is plain text.
             */
            public List<String> getContent() {
                // Null content and text content both fail this check and return null.
                if (!(content instanceof List)) {
                    return null;
                }
                // A new list is built on each call, so changing the result leaves the stored
                // content untouched.
                List<String> lines = new ArrayList<>();
                for (Object o : (List<?>) content) {
                    // Null items stay null and other items pass through String.valueOf, so a
                    // number that Gson parsed as the Double 2.0 comes back as "2.0".
                    lines.add(o == null ? null : String.valueOf(o));
                }
                return lines;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }
        }
    }
}
