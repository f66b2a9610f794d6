package net.fenlanix.directorywatcher;

/**
 * Notifies on Resource Create, Modify and Delete events.
 * 
 */
public  interface IResourceListener {
      public void onStart(final Object resource);

      public void onStop(final Object resource);

      public void onAdd(final Object resource);

      public void onChange(final Object resource);

      public void onDelete(final Object resource);

  }
