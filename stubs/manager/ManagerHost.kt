// Stand-in for the host's manager (outside code, not served here): only the types the app names.
package manager

class ManagerHost {
    interface InitCallback
}
