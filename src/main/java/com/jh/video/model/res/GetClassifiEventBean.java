/*
 * Carries a classification-event reply as three nested Parcelable levels. The outer bean holds an
 * invoke id, a success flag, an exception message and a list of DataBean, and each DataBean holds
 * classification fields plus a list of EventListBean. Every level writes its fields in
 * writeToParcel and reads them back in its Parcel constructor, reached through its static CREATOR,
 * so read order must match write order field for field. Nested lists go through writeTypedList and
 * createTypedArrayList, which run the inner level's writeToParcel and CREATOR for each element.
 */
package com.jh.video.model.res;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetClassifiEventBean implements Parcelable {

    private String InvokeId;
    private boolean IsSuccess;
    private String ExceptionMsg;
    private List<DataBean> Data;

    /**
     * Reads in the exact order writeToParcel writes: string, byte, string, typed list. Swapping
     * any two would shift every later read onto the wrong bytes. The constructor is protected, so
     * outside the package and subclasses the shown way to build one is CREATOR.
     */
    protected GetClassifiEventBean(Parcel in) {
        InvokeId = in.readString();
        // The flag travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        IsSuccess = in.readByte() != 0;
        ExceptionMsg = in.readString();
        // A null Data list written by writeTypedList comes back as null here, not as an empty
        // list.
        Data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild the bean; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<GetClassifiEventBean> CREATOR = new Creator<GetClassifiEventBean>() {
        @Override
        public GetClassifiEventBean createFromParcel(Parcel in) {
            return new GetClassifiEventBean(in);
        }

        @Override
        public GetClassifiEventBean[] newArray(int size) {
            return new GetClassifiEventBean[size];
        }
    };

    public String getInvokeId() {
        return InvokeId;
    }

    public void setInvokeId(String InvokeId) {
        this.InvokeId = InvokeId;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getExceptionMsg() {
        return ExceptionMsg;
    }

    public void setExceptionMsg(String ExceptionMsg) {
        this.ExceptionMsg = ExceptionMsg;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(InvokeId);
        dest.writeByte((byte) (IsSuccess ? 1 : 0));
        dest.writeString(ExceptionMsg);
        dest.writeTypedList(Data);
    }

    /**
     * One classification with its event list. It also has a public no-argument constructor, so it
     * can be built and filled through setters as well as from a Parcel.
     */
    public static class DataBean implements Parcelable{

        private String ClassifiId;
        private String ClassifyName;
        private String PathTypeName;
        private String ClassifyIcon;
        private int PathType;
        private int BusinessType;
        private List<EventListBean> EventList;

        public String getPathTypeName() {
            return PathTypeName;
        }

        public void setPathTypeName(String pathTypeName) {
            PathTypeName = pathTypeName;
        }

        public int getPathType() {
            return PathType;
        }

        public void setPathType(int pathType) {
            PathType = pathType;
        }

        /**
         * Keeps the order of writeToParcel below: four strings, two ints, then the event list.
         */
        public DataBean(Parcel in) {
            ClassifiId = in.readString();
            ClassifyName = in.readString();
			PathTypeName = in.readString();
			ClassifyIcon = in.readString();
			PathType = in.readInt();
            BusinessType = in.readInt();
            EventList = in.createTypedArrayList(EventListBean.CREATOR);
        }

        public DataBean() {
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getClassifiId() {
            return ClassifiId;
        }

        public void setClassifiId(String ClassifiId) {
            this.ClassifiId = ClassifiId;
        }

        public String getClassifyName() {
            return ClassifyName;
        }

        public void setClassifyName(String ClassifyName) {
            this.ClassifyName = ClassifyName;
        }

        public int getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(int BusinessType) {
            this.BusinessType = BusinessType;
        }

        public String getClassifyIcon() {
            return ClassifyIcon;
        }

        public void setClassifyIcon(String ClassifyIcon) {
            this.ClassifyIcon = ClassifyIcon;
        }

        public List<EventListBean> getEventList() {
            return EventList;
        }

        public void setEventList(List<EventListBean> EventList) {
            this.EventList = EventList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ClassifiId);
            dest.writeString(ClassifyName);
			dest.writeString(PathTypeName);
			dest.writeString(ClassifyIcon);
			dest.writeInt(PathType);
            dest.writeInt(BusinessType);
            dest.writeTypedList(EventList);
        }

        /**
         * Here the parcel order differs from the field declaration order: EventStatus is declared
         * third but written and read fifth, after both icon strings. New fields have to be placed
         * by the writeToParcel sequence, not by their position in the class.
         */
        public static class EventListBean implements Parcelable{
            private String Id;
            private String EventName;
            private int EventStatus;
            private String EventIcon;
            private String EventIconTwo;
            /**
             * This flag is parcelled with the rest, so a value set before a Parcel round trip is
             * still set after it.
             */
            private boolean isSelect;

            public String getEventIconTwo() {
                return EventIconTwo;
            }

            public void setEventIconTwo(String eventIconTwo) {
                EventIconTwo = eventIconTwo;
            }

            public EventListBean(Parcel in) {
                Id = in.readString();
                EventName = in.readString();
                EventIcon = in.readString();
                EventIconTwo = in.readString();
                EventStatus = in.readInt();
                // Reads the byte written last by writeToParcel as 1 or 0; any nonzero byte gives
                // true.
                isSelect = in.readByte() != 0;
            }

            public EventListBean() {
            }

            public static final Creator<EventListBean> CREATOR = new Creator<EventListBean>() {
                @Override
                public EventListBean createFromParcel(Parcel in) {
                    return new EventListBean(in);
                }

                @Override
                public EventListBean[] newArray(int size) {
                    return new EventListBean[size];
                }
            };

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getEventName() {
                return EventName;
            }

            public void setEventName(String EventName) {
                this.EventName = EventName;
            }

            public int getEventStatus() {
                return EventStatus;
            }

            public void setEventStatus(int EventStatus) {
                this.EventStatus = EventStatus;
            }

            public String getEventIcon() {
                return EventIcon;
            }

            public void setEventIcon(String EventIcon) {
                this.EventIcon = EventIcon;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(Id);
                dest.writeString(EventName);
                dest.writeString(EventIcon);
                dest.writeString(EventIconTwo);
                dest.writeInt(EventStatus);
                dest.writeByte((byte) (isSelect ? 1 : 0));
            }
        }

    }
}
