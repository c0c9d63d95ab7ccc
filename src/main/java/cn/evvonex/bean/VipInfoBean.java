/*
 * Wraps the VIP card reply, and Data can also be written to a Parcel so it can be placed in a
 * Bundle or Intent. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order and with the same types, and Android rebuilds the object through CREATOR.
 */
package cn.evvonex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.evvonex.base.BaseBean;

/**
 * The user's VIP card state.
 */
public class VipInfoBean extends BaseBean<VipInfoBean.Data> {

    /**
     * Parcelable because it travels inside DuoYouRulesBean.
     */
    public static class Data implements Parcelable {
        /**
         * Adding a field here means adding it to both writeToParcel and the Parcel constructor, at
         * the same position in each.
         */
        private double gameBonusRate;
        private boolean hasCard;
        private String cardName;

        public double getGameBonusRate() {
            return gameBonusRate;
        }

        public boolean isHasCard() {
            return hasCard;
        }

        public String getCardName() {
            return cardName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in the same order by the constructor below.
            dest.writeDouble(this.gameBonusRate);
            // The boolean goes as one byte, 1 or 0; the reader takes any nonzero byte as true.
            dest.writeByte(this.hasCard ? (byte) 1 : (byte) 0);
            // writeString accepts null, so a missing card name comes back as null.
            dest.writeString(this.cardName);
        }

        /**
         * Gson creates Data through this no-argument constructor; without it only the Parcel
         * constructor would exist.
         */
        public Data() {
        }

        protected Data(Parcel in) {
            this.gameBonusRate = in.readDouble();
            this.hasCard = in.readByte() != 0;
            this.cardName = in.readString();
        }

        /**
         * Android finds the creator by this exact public static final name, CREATOR.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                // Only allocates the array; its slots stay null.
                return new Data[size];
            }
        };
    }
}
