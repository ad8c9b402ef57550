/*
 * Models a nested tree of named entries. AccountSystemBean keeps a role string and a list of
 * ListBeanXX. Each ListBeanXX has a name, a selection flag and a list of ListBeanX. Each ListBeanX
 * has a flag, a name and one ListBean, which carries lists of ConditionBean and RewardBean. Every
 * Parcelable type here writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in the same order, and its CREATOR hands that constructor to the platform. Nested
 * lists are written as typed lists and rebuilt with the element type's CREATOR, so each element is
 * stored without its class name.
 */
package com.qm.bitdata.pro.partner.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer holder does not implement Parcelable, so it cannot cross a Parcel as a whole. Only its
 * ListBeanXX entries and the types below them can.
 */
public class AccountSystemBean {

    private String role;
    private List<ListBeanXX> list;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<ListBeanXX> getList() {
        return list;
    }

    public void setList(List<ListBeanXX> list) {
        this.list = list;
    }

    public static class ListBeanXX implements Parcelable {

        private String name;
        /**
         * Mutable selection state, false on a new or default-constructed entry and changed only
         * through setSelect.
         */
        private boolean isSelect;
        private List<ListBeanX> list;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeByte(isSelect ? (byte) 1 : (byte) 0);
            parcel.writeTypedList(list);
        }

        public ListBeanXX() {
        }

        /**
         * Reads in exact write order: name, flag byte, typed list. Reordering either side shifts
         * every later read onto the wrong bytes.
         */
        protected ListBeanXX(Parcel in) {
            name = in.readString();
            isSelect = in.readByte() != 0;
            // No list is preallocated here, unlike AccountAssetDetailBean, so the field holds
            // whatever createTypedArrayList builds from the stored count.
            list = in.createTypedArrayList(ListBeanX.CREATOR);
        }

        public static final Parcelable.Creator<ListBeanXX> CREATOR = new Parcelable.Creator<ListBeanXX>() {
            @Override
            public ListBeanXX createFromParcel(Parcel source) {
                return new ListBeanXX(source);
            }

            @Override
            public ListBeanXX[] newArray(int size) {
                return new ListBeanXX[size];
            }
        };

        /**
         * Second-level entry, carried inside ListBeanXX's typed list and rebuilt through its
         * CREATOR.
         */
        public static class ListBeanX implements Parcelable {

            private boolean isSelect;
            /**
             * Despite its name, this field holds a single ListBean, not a collection.
             */
            private ListBean list;
            private String name;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public ListBean getList() {
                return list;
            }

            public void setList(ListBean list) {
                this.list = list;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // This class uses its own field order: flag byte, then the nested bean, then the
                // name, unlike ListBeanXX. The constructor mirrors it, and each class's order only
                // has to agree with itself.
                parcel.writeByte(isSelect ? (byte) 1 : (byte) 0);
                parcel.writeParcelable(list, i);
                parcel.writeString(name);
            }

            public ListBeanX() {
            }

            protected ListBeanX(Parcel in) {
                isSelect = in.readByte() != 0;
                // readParcelable looks up the recorded class through this loader before calling
                // that class's CREATOR.
                list = in.readParcelable(ListBean.class.getClassLoader());
                name = in.readString();
            }

            public static final Parcelable.Creator<ListBeanX> CREATOR = new Parcelable.Creator<ListBeanX>() {
                @Override
                public ListBeanX createFromParcel(Parcel source) {
                    return new ListBeanX(source);
                }

                @Override
                public ListBeanX[] newArray(int size) {
                    return new ListBeanX[size];
                }
            };

            /**
             * Pair of typed lists written back to back, condition first and reward second.
             */
            public static class ListBean implements Parcelable {
                private List<ConditionBean> condition;
                private List<RewardBean> reward;

                public List<ConditionBean> getCondition() {
                    return condition;
                }

                public void setCondition(List<ConditionBean> condition) {
                    this.condition = condition;
                }

                public List<RewardBean> getReward() {
                    return reward;
                }

                public void setReward(List<RewardBean> reward) {
                    this.reward = reward;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeTypedList(condition);
                    parcel.writeTypedList(reward);
                }

                public ListBean() {
                }

                protected ListBean(Parcel in) {
                    condition = in.createTypedArrayList(ConditionBean.CREATOR);
                    reward = in.createTypedArrayList(RewardBean.CREATOR);
                }

                public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel source) {
                        return new ListBean(source);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        return new ListBean[size];
                    }
                };

                /**
                 * Six values, all kept as strings, including complete and isClick. Any numeric or
                 * boolean meaning is left to the code that reads them.
                 */
                public static class ConditionBean implements Parcelable {

                    private String btn;
                    private String complete;
                    private String color;
                    private String isClick;
                    private String type;
                    private String investInBdt;

                    public String getBtn() {
                        return btn;
                    }

                    public void setBtn(String btn) {
                        this.btn = btn;
                    }

                    public String getComplete() {
                        return complete;
                    }

                    public void setComplete(String complete) {
                        this.complete = complete;
                    }

                    public String getInvestInBdt() {
                        return investInBdt;
                    }

                    public void setInvestInBdt(String investInBdt) {
                        this.investInBdt = investInBdt;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getIsClick() {
                        return isClick;
                    }

                    public void setIsClick(String isClick) {
                        this.isClick = isClick;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {
                        // The parcel order is btn, complete, investInBdt, color, isClick, type,
                        // which differs from the field declaration order. Only agreement with the
                        // constructor matters, so a new field must go in the same position in both
                        // methods.
                        parcel.writeString(this.btn);
                        parcel.writeString(this.complete);
                        parcel.writeString(this.investInBdt);
                        parcel.writeString(this.color);
                        parcel.writeString(this.isClick);
                        parcel.writeString(this.type);
                    }

                    public ConditionBean() {
                    }

                    protected ConditionBean(Parcel in) {
                        this.btn = in.readString();
                        this.complete = in.readString();
                        this.investInBdt = in.readString();
                        this.color = in.readString();
                        this.isClick = in.readString();
                        this.type = in.readString();
                    }

                    public static final Parcelable.Creator<ConditionBean> CREATOR = new Parcelable.Creator<ConditionBean>() {
                        @Override
                        public ConditionBean createFromParcel(Parcel source) {
                            return new ConditionBean(source);
                        }

                        @Override
                        public ConditionBean[] newArray(int size) {
                            return new ConditionBean[size];
                        }
                    };
                }

                /**
                 * Four string values, parcelled in declaration order.
                 */
                public static class RewardBean implements Parcelable {

                    private String desc;
                    private String color;
                    private String name;
                    private String value;

                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {
                        // The order desc, color, name, value must stay identical to the reads in
                        // the constructor below.
                        parcel.writeString(this.desc);
                        parcel.writeString(this.color);
                        parcel.writeString(this.name);
                        parcel.writeString(this.value);
                    }

                    public RewardBean() {
                    }

                    protected RewardBean(Parcel in) {
                        this.desc = in.readString();
                        this.color = in.readString();
                        this.name = in.readString();
                        this.value = in.readString();
                    }

                    public static final Parcelable.Creator<RewardBean> CREATOR = new Parcelable.Creator<RewardBean>() {
                        @Override
                        public RewardBean createFromParcel(Parcel source) {
                            return new RewardBean(source);
                        }

                        @Override
                        public RewardBean[] newArray(int size) {
                            return new RewardBean[size];
                        }
                    };
                }
            }
        }
    }
}
