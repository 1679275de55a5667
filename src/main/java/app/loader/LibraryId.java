package app.loader;

public final class LibraryId {
    public final String libraryName;
    public final String packageName;

    public LibraryId(String packageName, String libraryName) {
        this.packageName = packageName;
        this.libraryName = libraryName;
    }

    /**
     * Two ids are equal when both names match. Two null names count as a match.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof LibraryId) {
            LibraryId other = (LibraryId)object;
            String name = this.packageName;
            String otherName = other.packageName;
            if ((name == otherName || name != null && name.equals(otherName))) {
                String name2 = this.libraryName;
                String otherName2 = other.libraryName;
                return name2 == otherName2 || name2 != null && name2.equals(otherName2);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        String packageName = this.packageName;
        // A null name hashes as 0, which keeps hashCode consistent with equals. The result is 37 *
        // packageHash + libraryHash, so swapping the two names changes the hash.
        int hash = packageName == null ? 0 : packageName.hashCode();
        hash *= 37;
        String libraryName = this.libraryName;
        return hash + (libraryName == null ? 0 : libraryName.hashCode());
    }

    @Override
    public final String toString() {
        // Output begins with "[packageName=" and ends with "]".
        return new StringBuilder("[packageName=").append(this.packageName).append(",libraryName=").append(this.libraryName).append("]").toString();
    }
}
