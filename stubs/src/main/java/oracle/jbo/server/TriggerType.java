/*
 * Stand-in for outside code: the points at which a trigger runs. Not the real library.
 */
package oracle.jbo.server;

public enum TriggerType {
    Create, Modify, BeforeInsert, AfterInsert, BeforeUpdate, AfterUpdate, BeforeDelete, AfterDelete,
    BeforeCommit, AfterCommit, BeforeRollback, AfterRollback
}
