package com.nortetix.scheduler;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Scheduler 
extends Thread 
implements Serializable
{
  private static final Logger log = Logger.getLogger(Scheduler.class.getName());
  
  private final TreeSet executions = new TreeSet(new ScheduleSorter());
  private boolean isIdle = false;
  private volatile boolean keepRunning = false;
  private ScheduledRunnable running = null;


  /**
   * Default initialization.
   */
  public Scheduler() 
  {
    super("com.nortetix.scheduler.Scheduler thread");
  }


  /**
   * Queues the task for execution.
   *
   * @param task the task to queue.
   */
  public void queue(ScheduledRunnable task)
  {
    if (task == null)
    {
      throw new IllegalArgumentException("You cannot queue null.");
    }
    
    synchronized (executions)
    {
      executions.add(task);
      executions.notifyAll();
      this.isIdle = false;
    }
  }


  /**
   * Removes the task from the queue, if it is being retained.
   *
   * @return true if the task was removed, false if it did not exist.
   */
  public synchronized boolean dequeue(ScheduledRunnable task)
  {
    boolean removed = false;
    synchronized (executions)
    {
      removed = executions.remove(task);
      if (running != null && running.equals(task))
      {
        running = null;
        removed = true;
      }
    }
    return removed;
  }
  

  /**
   * Atomic method for removing all existing queued tasks and replacing them with
   * the given collection of tasks.
   *
   * @param newScheduleList the new tasks to schedule.
   */
  public void replaceQueue(Collection newScheduleList)
  {
    synchronized (executions)
    {
      executions.clear();
      running = null;
      executions.addAll(newScheduleList);
      executions.notifyAll();
      this.isIdle = false;
    }
  }


  /**
   * Starts the scheduler thread.
   */
  @Override
  public synchronized void start()
  {
    this.keepRunning = true;
    super.start();
  }


  /**
   * Stops and interrupts the scheduler thread.
   */
  public void shutdown()
  {
    this.keepRunning = false;
    this.interrupt();
  }


  /**
   * Main while() loop.
   */
  @Override
  public void run() 
  {
    try
    {
      while (keepRunning)
      {
        boolean doRun = false;
        ScheduledRunnable next = null;
        synchronized (executions)
        {
          if (executions.isEmpty())
          {
            this.isIdle = true;
            executions.notifyAll();
            executions.wait();
          }
          else
          {
            next = (ScheduledRunnable) executions.first();
            long sleepTime = next.getNextRunDate() - System.currentTimeMillis();
            if (sleepTime > 0)
            {
              this.isIdle = true;
              // this notifyAll is for anyone waiting for an idle
              executions.notifyAll();
              
              executions.wait(sleepTime);
            }
            else
            {
              this.isIdle = false;
              doRun = true;
              running = next;
            }
          }
        }
        
        if (doRun)
        {
          // remove from queue before running
          synchronized (executions)
          {
            if (running != next)
            {
              continue;
            }
            executions.remove(next);
          }

          try
          {
            next.run();
          }
          catch (Exception e)
          {
            log.log(Level.SEVERE
                    , "Unexpected error while trying to run scheduled task " + next
                    , e);
          }
          
          // add again for next time
          synchronized (executions)
          {
            if (running == next)
            {
              executions.add(next);
            }
            running = null;
          }
        }
      }
    }
    catch (InterruptedException e)
    {
      log.warning("Scheduler was interrupted; exiting.");
    }
  }


  /**
   * Blocks until the Scheduler is idle (next event is in the future).
   * @throws InterruptedException 
   */
  public void waitForIdle() 
  throws InterruptedException
  {
    synchronized (executions)
    {
      while (this.isIdle == false)
      {
        executions.wait();
      }
    }
  }


  /**
   * Returns true if the next event is in the future.
   */
  public boolean isIdle()
  {
    boolean idle = false;
    synchronized (executions)
    {
      idle = this.isIdle;
    }
    return idle;
  }


  private class ScheduleSorter implements Comparator, Serializable
  {
    public int compare(Object o1, Object o2)
    {
      try
      {
        if (o1.equals(o2))
        {
          return 0;
        }
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      int result = Long.compare(((ScheduledRunnable)o1).getNextRunDate(),
                                ((ScheduledRunnable)o2).getNextRunDate());
      if (result == 0)
      {
        result = Integer.compare(o1.hashCode(), o2.hashCode());
        if (result == 0)
        {
          result = Integer.compare(System.identityHashCode(o1), System.identityHashCode(o2));
        }
      }
      return result;
    }
  }

}
