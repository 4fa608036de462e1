/*
 * Value record for one drawer entry: an int id, icon and name plus an optional iconRight. Equality
 * compares all four, with iconRight going through a null-aware check, and hashCode folds in the
 * same fields so that equal records hash alike.
 */
package unnamed;

public final class DrawerRecord {
   public final int icon;
   public final int name;
   public final Integer iconRight;
   public final int id;

   @Override
   public final String toString() {
      return ArrayUtils.startBuilder("DrawerRecord(id=", this.id, ", icon=", this.icon, ", name=").append(this.name)
              .append(", iconRight=").append(this.iconRight).append(")").toString();
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DrawerRecord) {
            DrawerRecord record = (DrawerRecord)other;
            if (this.id == record.id && this.icon == record.icon && this.name == record.name && Preconditions4.areEqual(this.iconRight, record.iconRight)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Starts from 31 times the id hash, then mixes in icon and name with factor 31.
      int hash = Integer.hashCode(this.id) * 31;
      hash = StringFormatter.mixInt(this.icon, hash, 31);
      hash = StringFormatter.mixInt(this.name, hash, 31);
      Integer right = this.iconRight;
      int rightHash;
      // A null iconRight contributes 0, consistent with equals treating two nulls as equal.
      if (right == null) {
         rightHash = 0;
      } else {
         rightHash = right.hashCode();
      }

      return hash + rightHash;
   }

   /**
    * Arguments run id, icon, name, iconRight, which is not the field declaration order.
    */
   public DrawerRecord(int id, int icon, int name, Integer iconRight) {
      this.id = id;
      this.icon = icon;
      this.name = name;
      this.iconRight = iconRight;
   }
}
