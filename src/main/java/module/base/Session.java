/*
 * Process-wide singleton that carries the picked frame from a gallery fragment to Decorate. The
 * fragments write all five fields on each tap, and Decorate reads imageUrl. getInstance creates
 * the single instance lazily under the class lock, so every caller shares the same fields.
 */
package module.base;

/**
 * The frame picked in a gallery, kept for the whole process.
 */
public class Session {
    private static Session instance;
    private String imageUrl;
    private String ext;
    /**
     * Holds 0 until the first tap stores a count.
     */
    private int count;
    private String shortUrl;
    private String longUrl;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getext() {
        return ext;
    }

    public void setext(String ext) {
        this.ext = ext;
    }

    public int getcount() {
        return count;
    }

    public void setcount(int count) {
        this.count = count;
    }

    public String getshortUrl() {
        return shortUrl;
    }

    public void setshortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getlongUrl() {
        return longUrl;
    }

    public void setlongUrl(String longUrl) {
        this.longUrl = longUrl;
    }
}
