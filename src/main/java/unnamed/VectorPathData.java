/*
 * Holds a named array of PathSegment objects. The copy constructor deep-copies every segment.
 * setPathData also deep-copies, unless the new array has the same length and each segment has the
 * same type and value count; then it overwrites the values in the existing segments.
 */
package unnamed;

public abstract class VectorPathData extends CapabilityFlags {
	public PathSegment[] pathData;
	public int version;
	public String pathName;

	public VectorPathData() {
		super();
		pathData = null;
		version = 0;
	}

	public VectorPathData(VectorPathData copy) {
		super();
		pathData = null;
		version = 0;
		pathName = copy.pathName;
		
		// The source's pathData must be non-null, so copying a default-constructed instance throws
		// here.
		int count = copy.pathData.length;
		PathSegment[] segments = new PathSegment[count];
		for (int i = 0; i < count; i++) {
			segments[i] = new PathSegment(copy.pathData[i]);
		}

		pathData = segments;
	}

	public PathSegment[] getPathData() {
		return pathData;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathData(PathSegment[] segments) {
        PathSegment[] newPa;
        // segments must be non-null, since its length is read on this path. A null current array
        // or a length mismatch rebuilds the whole array.
        if (pathData == null || segments == null || pathData.length != segments.length) {
            newPa = new PathSegment[segments.length];
            for (int i = 0; i < segments.length; i++) {
                newPa[i] = new PathSegment(segments[i]);
            }
            pathData = newPa;
            return;
        }
        for (int i = 0; i < pathData.length; i++) {
            // A single segment that differs in type or value count is enough to rebuild the whole
            // array.
            if (pathData[i].type != segments[i].type || pathData[i].values.length != segments[i].values.length) {
                newPa = new PathSegment[segments.length];
                for (int i2 = 0; i2 < segments.length; i2++) {
                    newPa[i2] = new PathSegment(segments[i2]);
                }
                pathData = newPa;
                return;
            }
        }
        // Same structure: copy the values into the existing segments
        newPa = pathData;
        // The existing PathSegment objects are kept, so anyone holding them sees the new values.
        for (int i = 0; i < segments.length; i++) {
            newPa[i].type = segments[i].type;
            for (int j = 0; j < segments[i].values.length; j++) {
                newPa[i].values[j] = segments[i].values[j];
            }
        }
        pathData = newPa;
	}
}
