package v4;

/**
 * The body of a response.
 */
public abstract class HttpBody {
}
