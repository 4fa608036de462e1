/*
 * Holds one shared public array of seventeen integer attribute identifiers in a fixed order.
 */
package unnamed;

public abstract class AttrIds {
	public static final int[] attrIds = {
			0x0101013f, 0x01010140, 0x7f0400a8, 0x7f0400a9,
			0x7f0400aa, 0x7f0400ab, 0x7f0400ad, 0x7f0400ae,
			0x7f0400af, 0x7f040177, 0x7f040178, 0x7f04017a,
			0x7f04017b, 0x7f04017d, 0x7f040480, 0x7f040481,
			0x7f040482
	};
}
