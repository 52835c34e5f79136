/*
 * Holds eight constant arrays of integer attribute resource ids, with no methods, so callers read
 * them directly as static fields.
 */
package joka.dautruong.attrs;

// Attribute resource ids grouped for styleable lookups.
public final class AttrIds {
	public static final int[] attrGroupA=new int[]{
		  2130771980,
		  2130771981,
		  2130771982
	};
	public static final int[] attrGroupB=new int[]{
			   2130772013,
			   2130772014,
			   2130772015,
			   2130772016
	};
	/**
	 * Each array's ids run consecutively in ascending order; this largest group holds fourteen.
	 */
	public static final int[] attrGroupC=new int[]{
		2130771983,
		2130771984,
		2130771985,
		2130771986,
		2130771987,
		2130771988,
		2130771989,
		2130771990,
		2130771991,
		2130771992,
		2130771993,
		2130771994,
		2130771995,
		2130771996
	};
	public static final int[] attrGroupD=new int[]{
		2130771997,
		2130771998,
		2130771999,
		2130772000
	};
	public static final int[] attrGroupE=new int[]{
		 2130772001,
		 2130772002,
		 2130772003,
		 2130772004,
		 2130772005,
		 2130772006,
		 2130772007,
		 2130772008,
		 2130772009,
		 2130772010,
		 2130772011
	};
	public static final int[] attrGroupF = new int[]{
		2130771974,
		2130771975,
		2130771976,
		2130771977,
		2130771978,
		2130771979
	};
	/**
	 * Taken together, the groups cover one contiguous id range except for one value skipped
	 * between attrGroupE and attrGroupB.
	 */
	public static final int[] attrGroupG=new int[]{
		2130771968,
		2130771969,
		2130771970,
		2130771971
	};
	public static final int[] attrGroupH=new int[]{
		2130771972,
		2130771973
	};
}
