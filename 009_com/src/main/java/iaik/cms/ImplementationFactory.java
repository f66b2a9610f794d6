package iaik.cms;

import iaik.utils.Factory;
import iaik.utils.InternalErrorException;

/**
 * Factory specialized for registering / accessing implementation specific services.
 * 
 */
final class ImplementationFactory extends Factory {

  // Methods.

  /**
   * Registers an implementation for the given abstract CMS service.
   * 
   * @param abstractService
   *          The class describing the abstract service.
   * @param id
   *          The id to identify this concrete service among different implementations.
   * @param implementationService
   *          The class to use as prototype to create service instances.
   */
  protected void register(Class abstractService, Object id, Class implementationService) {
    // Overridden only to delegate to the superclass, which exposes the protected method within
    // this package.
    super.register(abstractService, id, implementationService);
  }

  /**
   * Creates an instance for the specified abstract service and the specified id.
   * 
   * @param abstractService
   *          The class describing the abstract service.
   * @param id
   *          The id of the requested implementation.
   * @param useDefaultProvider
   *          Whether the default provider may be used.
   * @exception InstantiationException
   *              If no service could be created for the given abstract service and the given id.
   */
  protected Object create(Class abstractService, Object id, boolean useDefaultProvider) throws InstantiationException {
    return super.create(abstractService, id, useDefaultProvider);
  }

  /**
   * Creates a new instance of the given class using newInstance().
   * 
   * @param implService
   *          The class to use as prototype for the new implementation instance.
   * @return An instance of the given class type.
   * @exception InternalErrorException
   *              If this class could not be instantiated.
   */
  protected Object create(Class implService) {
    try {
      // Uses the public no-argument constructor of the implementation class. A class without one
      // fails here.
      return implService.newInstance();
    } catch (InstantiationException e) {
      // Instantiation failures become unchecked InternalErrorExceptions, because a registered
      // class that cannot be created counts as a configuration error.
      throw new InternalErrorException("Error creating local implementation!", e);
    } catch (IllegalAccessException e) {
      throw new InternalErrorException("Error creating local implementation!", e);
    }
  }

  // Constructors.

  protected ImplementationFactory() {
  }

}
