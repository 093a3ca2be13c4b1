/*
 * Represents a failed work result whose output data is always Data.EMPTY, since the only
 * constructor sets the final field. Equality, hashing and the text form all rest on that data and
 * the exact class.
 */
package unnamed;

public final class Failure extends ListenableWorkerResult {
    public final Data outputData;

    public Failure() {
        this.outputData = Data.EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        Class<?> myClass = getClass();
        Class<?> otherClass = obj.getClass();
        if (myClass != otherClass) {
            return false;
        }

        Failure other = (Failure) obj;
        return outputData.equals(other.outputData);
    }

    @Override
    public final int hashCode() {
        int classHash = getClass().getName().hashCode();
        int dataHash = outputData.hashCode();

        // Mixes the class name's hash with the data's hash using the usual 31 multiplier, so the
        // hash follows equals, which also checks class and data.
        int result = 31 * classHash + dataHash;
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Failure {mOutputData=");
        sb.append(outputData);
        sb.append('}');
        String string = sb.toString();
        return string;
    }
}
