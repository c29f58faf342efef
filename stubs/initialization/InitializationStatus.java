// Stand-in for the mobile ads SDK's InitializationStatus under its plain name.
package initialization;

public interface InitializationStatus {
}
